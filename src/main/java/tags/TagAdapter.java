package tags;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.norrero.moon.register.bean.BQCCoverBean;
import com.sedux.freyr.R;

import app.util.ImageLoader2;

/**
 * A member's profile options (intentions, interests, fantasies, professions) as chips: the
 * option's name and, where the list shows icons, its icon. The caller sets the list's layout
 * manager and adapter.
 */
public class TagAdapter<T extends BQCCoverBean> extends SeduxOverlayGird<T, BaseViewHolder> {
    private final boolean showIcon;

    /** style: 1 on another member's page, 0 in the own profile's editor; the chips look alike. */
    public TagAdapter(RecyclerView recyclerView, boolean showIcon, int style) {
        super(recyclerView, R.layout.sedux_attrs_usertop);
        this.showIcon = showIcon;
    }

    @Override
    protected void convertData(BaseViewHolder holder, T bean, int position, boolean isScrolling) {
        holder.findTextView(R.id.tv_tags).setText(bean.getName());
        ImageView icon = holder.findImageView(R.id.iv_tag);
        if (showIcon && !TextUtils.isEmpty(bean.getIcon())) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(icon, bean.getIcon());
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
