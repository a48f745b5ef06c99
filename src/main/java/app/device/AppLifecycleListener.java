package app.device;

import events.Event;

public interface AppLifecycleListener {
    void dispatch(String message, Event eve, boolean flag);

    void requestFlush();

    void onDestroy();

    void onPause();

    void onResume();

    void onCreate();

    void onStop();

    void setActive(boolean active);
}
