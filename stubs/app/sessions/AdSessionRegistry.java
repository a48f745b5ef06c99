// Stand-in for the IAB OMID SDK's registry of running ad sessions: empty until a session is added.
package app.sessions;

import com.iab.omid.library.pubnativenet.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;

public final class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();
    private final Collection<AdSession> adSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    public void add(AdSession session) {
        adSessions.add(session);
    }

    public Collection<AdSession> getAdSessions() {
        return adSessions;
    }
}
