package app.match;

import com.galrafen.you.libs.widget.SeduxCertificate;

import events.CycleViewEvent;

/**
 * The premium page's answer when the filter dialog's reset button opened it: once paid, the match
 * tab takes on the new VIP state as after any purchase (swipes unblocked, counts synced, the stack
 * reloaded).
 */
class FilterPayTips extends SeduxCertificate.SeduxWorkaroundTips {
    private final MatchFragment fragment;

    FilterPayTips(MatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaySuccess() {
        fragment.freshCycleViewEvent(new CycleViewEvent());
    }
}
