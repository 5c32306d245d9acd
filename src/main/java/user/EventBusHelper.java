package user;

public class EventBusHelper {
    private static EventBusHelper instance;

    /**
     * Checked again under the lock, so two threads that both saw null still create only one
     * instance.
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
        yi.c_2.c().l(object);
    }

    public void register(Object object) {
        if (yi.c_2.c().j(object)) {
            return;
        }
        yi.c_2.c().p(object);
    }

    public void unregister(Object object) {
        if (!yi.c_2.c().j(object)) {
            return;
        }
        yi.c_2.c().r(object);
    }

}
