package app.util

import com.galrafen.you.libs.base.SeduxVipdialog

/**
 * Key-value store facade that delegates to one of two backing stores,
 * chosen by [SeduxVipdialog.enabled].
 */
object AttrsFacade {

    /**
     * The store is chosen on every call, so a change to SeduxVipdialog.enabled affects later
     * calls.
     */
    fun resolveInstance(): KeyValueStore =
        if (SeduxVipdialog.enabled) MmkvStore.instance else SpHelper.instance

    fun clearKey(key: String) {
        resolveInstance().remove2(key)
    }

    fun removeKey(key: String) {
        resolveInstance().remove2(key)
    }

    /**
     * Clears the whole active store, not a single key.
     */
    fun flush() {
        resolveInstance().clearAll2()
    }
}
