/*
 * Abstract item binder over an adapter, holder and item type, with an enabled flag that starts
 * false.
 */
package com.galrafen.you.libs.widget.list.holder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SeduxPhone<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {
    protected boolean enabled;

    public abstract void bindItem(V holder, K item, int position, boolean isUnBind);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
