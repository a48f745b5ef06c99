// Stand-in for the IAB OMID SDK's registry of running ad sessions: empty until a session is added.
package app.sessions;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;

public final class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final Collection<a_2> adSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public void add(a_2 session) {
        adSessions.add(session);
    }

    public Collection<a_2> getAdSessions() {
        return adSessions;
    }
}
