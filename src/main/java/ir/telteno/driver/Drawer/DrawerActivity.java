/*
 * Hosts several driver screens as fragments in one content frame under a toolbar with a back
 * arrow. The first screen is picked in onCreate from the "replaced_fragment" intent extra.
 * showFragment is the single path for swapping screens, and onBackPressed hands presses to the top
 * back-stack fragment when its stack name is listed in fragmentTags. While alive, the activity is
 * the DriverEventHub close listener. The paused and finishOnResume flags hold back a close request
 * that arrives while paused until onResume.
 */
package ir.telteno.driver.Drawer;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.telteno.driver.DriverEventHub;
import ir.telteno.driver.R;
import ir.telteno.driver.setting.ChangePass.ChangePassFragment;
import ir.telteno.driver.setting.MyBank.MyBankFragment;
import ir.telteno.driver.setting.SystemSettings.SettingsFragment;
import ir.telteno.driver.transaction.TransactionListFragment;
import ir.telteno.driver.travel.TravelListFragment;
import ir.telteno.driver.utils.BaseFragment;
import ir.telteno.driver.utils.BoldTextView;

public class DrawerActivity extends AppCompatActivity implements DriverEventHub.CloseListener {

    BoldTextView titleView;
    String replacedFragment;
    ImageView backButton;
    RelativeLayout editProfileButton;
    private Fragment currentFragment;
    /**
     * These are the back-stack names whose top fragment receives back presses. onBackPressed casts
     * that fragment to BaseFragment, so any fragment pushed under one of these names must extend
     * it.
     */
    String[] fragmentTags = new String[]{"change_pass", "transactionlist_fragment", "my_bank", "passenger_invite", "driver_invite", "travel_list_item", "show_passenger_invite_fragment", "show_driver_invite_fragment"};
    /**
     * onClose sets this when a close request arrives while the activity is paused; onResume clears
     * it and finishes.
     */
    private boolean finishOnResume = false;
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DriverEventHub.closeDrawer now reaches this activity. onDestroy sets the listener back
        // to null.
        DriverEventHub.getInstance().setCloseListener(this);

        setContentView(R.layout.drawer_fragment_layout);

        backButton = findViewById(R.id.ab_drawer_icon);
        titleView = findViewById(R.id.ab_title);

        backButton.setImageResource(R.drawable.ic_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editProfileButton = findViewById(R.id.ab_edit_profile_btn);
        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is pushed under "change_pass". That name is in fragmentTags, so a
                // back press is forwarded to the fragment instead of leaving the activity.
                showFragment(new ChangePassFragment(), "change_pass", true, null);
            }
        });

        replacedFragment = getIntent().getStringExtra("replaced_fragment");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary_1));
        }

        // None of these first screens go on the back stack, so a back press on them leaves the
        // activity. An unlisted value leaves the frame empty. "transaction_list" maps to the tag
        // "transactionlist_fragment".
        switch (replacedFragment) {
            case "travel_list_item":
                showFragment(new TravelListFragment(), "travel_list_item", false, null);
                break;
            case "transaction_list":
                showFragment(new TransactionListFragment(), "transactionlist_fragment", false, null);
                break;
            case "required_setting":
                showFragment(new SettingsFragment(), "required_setting", false, null);
                break;
            case "my_bank":
                showFragment(new MyBankFragment(), "my_bank", false, null);
                break;

            default:
                break;
        }
    }

    /**
     * The fragment's arguments are replaced only when extra is non-null, so a null extra keeps any
     * arguments the fragment already has.
     */
    public void showFragment(Fragment fragment, String tag, boolean addToBack, Bundle extra) {
        currentFragment = fragment;

        if (extra != null) {
            fragment.setArguments(extra);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first pair animates this change. The second pair runs when the back stack is popped.
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right,
                R.anim.exit_to_left);

        // The "travel_info" tag, matched ignoring case, stacks the fragment over the current one,
        // which stays in the frame. Every other tag replaces whatever content_frame holds.
        if (tag.equalsIgnoreCase("travel_info")) {
            ft.add(R.id.content_frame, fragment, tag);
        } else {
            ft.replace(R.id.content_frame, fragment, tag);
        }
        if (addToBack) {
            // The back-stack entry gets the same string as the fragment tag. getTopFragment
            // depends on that to find the fragment from the entry name.
            ft.addToBackStack(tag);
        }
        ft.commit();

    }

    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With paused false, an onClose call made while resumed finishes the activity right away.
        paused = false;
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // On an empty stack the default back behaviour runs. Otherwise the top entry's name is
        // checked against each tag. Since the tags are distinct, the fragment's own onBackPressed
        // runs at most once, and the stack is not popped here. A name not in the list leaves the
        // press with no effect.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            int i;
            for (i = 0; i < fragmentTags.length; i++) {
                if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals(fragmentTags[i])) {
                    ((BaseFragment) getTopFragment()).onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared so the hub no longer calls onClose on this instance.
        DriverEventHub.getInstance().setCloseListener(null);
    }

    @Override
    protected void onPause() {
        // The flag is set before super.onPause, so close requests from here on are held back until
        // onResume.
        paused = true;
        super.onPause();
    }

    /**
     * The fragment is found by the name of the last back-stack entry, which works because
     * showFragment uses one string for both the tag and the entry name. Call this only when the
     * back stack is not empty.
     */
    private Fragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(
                fragmentManager.getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
    }

    /**
     * Finishes at once unless the activity is paused. Otherwise it sets finishOnResume so that
     * onResume does the finishing.
     */
    @Override
    public void onClose() {
        finishOnResume = true;
        if (!paused) {
            finishOnResume = false;
            finish();
        }
    }
}
