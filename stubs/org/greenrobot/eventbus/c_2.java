// Stand-in for EventBus under its short name c_2: a() is the default bus, d(event) posts, handing on to EventBus.getDefault().
package org.greenrobot.eventbus;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return DEFAULT;
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
