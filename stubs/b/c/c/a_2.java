// Stand-in for Socket.IO's Emitter (short name b.c.c.a_2); its Listener a_3 is also an io.socket Emitter.Listener.
package b.c.c;

import io.socket.emitter.Emitter;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 extends Emitter.Listener {
        void a(Object... args);

        @Override
        default void call(Object... args) {
            a(args);
        }
    }
}
