package com.calvemex.register.fragment;

import click.ClickDebouncer;

/** Reports this step as finished to the fragment's callback when Next is clicked. */
class ProceedAction extends ClickDebouncer.ClickCallback {
    final SexSelectFragment fragment;

    ProceedAction(SexSelectFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick() {
        // The step index is forwarded so the callback knows which registration step finished.
        fragment.callback.onClick(fragment.index);
    }
}
