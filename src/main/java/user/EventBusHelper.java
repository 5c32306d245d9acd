/*
 * Singleton that forwards post, register and unregister to the default greenrobot EventBus. It
 * checks isRegistered first, so duplicate registers and stray unregisters return without calling
 * EventBus.
 */
package user;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    private static EventBusHelper instance;

    /**
     * Lazy creation with a second null check inside the lock, so two threads that both see null
     * create only one instance.
     */
    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }
        return instance;
    }

    public void post(Object object) {
        EventBus.getDefault().post(object);
    }

    public void register(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            return;
        }
        EventBus.getDefault().register(object);
    }

    public void unregister(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            return;
        }
        EventBus.getDefault().unregister(object);
    }

}
