package component;

import java.util.HashSet;
import java.util.Set;

/** A set filled lazily: entries wait in pendingEntries until activeEntries is made; guarded by this object. */
public final class TrackedSets {
    public volatile Set<Object> activeEntries;
    public final Set<Object> pendingEntries = new HashSet<>();
}
