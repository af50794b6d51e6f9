/*
 * Static setters that let the component write the fragment's package-private fields.
 * injectFragment calls them for userInfo, picasso and repository.
 */
package ir.telteno.driver.setting.MyBank;

import com.squareup.picasso.Picasso;

import ir.telteno.driver.Login.LoginManager;

public final class MyBankFragmentFields {
  public static void setUserInfo(MyBankFragment instance, LoginManager userInfo) {
    instance.userInfo = userInfo;
  }

  public static void setPicasso(MyBankFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void setRepository(MyBankFragment instance, MyBankRepository repository) {
    instance.repository = repository;
  }
}
