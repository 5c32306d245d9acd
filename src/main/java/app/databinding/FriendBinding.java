/*
 * Holds final references to ten views of the sedux_friend layout and provides static factories
 * that inflate that layout. Among the views are two SeduxEllipsizeKissView avatars and a PAGView
 * from the libpag library. MatchChatBinding supplies these views from its bindings array through
 * the protected constructor, which only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import org.libpag.PAGView;

public abstract class FriendBinding extends ViewDataBinding {

    public final TextView titleView;
    public final SeduxEllipsizeKissView leftAvatar;
    public final SeduxEllipsizeKissView rightAvatar;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final LinearLayout messageLayout;
    public final PAGView pagView;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final TextView finishView;

    /**
     * Subclasses depend on this parameter order. MatchChatBinding passes ten casts in exactly this
     * order, so reordering the parameters without changing that call would hand views to the wrong
     * fields or fail a cast.
     */
    protected FriendBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, SeduxEllipsizeKissView leftAvatar, SeduxEllipsizeKissView rightAvatar, ImageView leftIcon, ImageView rightIcon, LinearLayout messageLayout, PAGView pagView, RelativeLayout leftLayout, RelativeLayout rightLayout, TextView finishView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.leftAvatar = leftAvatar;
        this.rightAvatar = rightAvatar;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.messageLayout = messageLayout;
        this.pagView = pagView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.finishView = finishView;
    }

    public static FriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FriendBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates detached, with no parent and attach set to false, and casts the framework's
        // result to this type.
        return (FriendBinding) inflateInternal(inflater, R.layout.sedux_friend, null, false, bindingComponent);
    }
}
