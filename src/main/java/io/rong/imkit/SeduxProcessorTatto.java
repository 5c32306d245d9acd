/*
 * Describes one action that can be offered for a message: a title given as a resource id or a
 * plain string, a long-click listener, an optional filter deciding whether the action applies to a
 * given UiMessage, and a priority. Instances come only through Builder, since the constructor is
 * private; build copies the builder's fields and then sets priority. Equality and hashing rest on
 * the title pair alone, so listener, filter and priority don't affect them.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

import java.util.Objects;

public class SeduxProcessorTatto {
    public interface SeduxMentionedOther {
        public boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    public interface SeduxRatio {
        public boolean filter(UiMessage message);
    }

    private final int titleResId;
    private final String title;
    public SeduxMentionedOther listener;
    public SeduxRatio restoreMulti;
    public int priority;

    private SeduxProcessorTatto(int titleResId, String title, SeduxMentionedOther longClickListener, SeduxRatio messageFilter) {
        this.titleResId = titleResId;
        this.title = title;
        this.listener = longClickListener;
        this.restoreMulti = messageFilter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SeduxProcessorTatto that = (SeduxProcessorTatto) obj;
        // Two actions with the same resource id and title are equal even if their listeners or
        // filters differ.
        if (!(titleResId == that.titleResId))
            return false;
        return !(!Objects.equals(title, that.title));
    }

    public boolean filter(UiMessage message) {
        // A missing filter means the action applies to every message.
        if (restoreMulti == null) return true;
        return restoreMulti.filter(message);
    }

    public String getTitle(Context context) {
        // The resource wins only with a non-null context and an id above 0; the builder default of
        // 0 falls back to the literal title, which may be null.
        if (context != null && titleResId > 0) {
            return context.getResources().getString(titleResId);
        }
        return title;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals uses; e.g. a null title with resource id 5 hashes to
        // 0 * 31 + 5 = 5.
        return (title != null ? title.hashCode() : 0) * 31 + titleResId;
    }

    public static class Builder {
        private int titleResId;
        private String title;
        private SeduxMentionedOther listener;
        private SeduxRatio messageFilter;
        private int priority;

        public Builder actionListener(SeduxMentionedOther listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Priority is set after construction because the constructor doesn't take it; unset
         * builder fields give priority 0, resource id 0 and null title, listener and filter.
         */
        public SeduxProcessorTatto build() {
            SeduxProcessorTatto action = new SeduxProcessorTatto(titleResId, title, listener, messageFilter);
            action.priority = priority;
            return action;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder showFilter(SeduxRatio filter) {
            this.messageFilter = filter;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }
    }
}
