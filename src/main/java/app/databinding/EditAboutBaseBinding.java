/*
 * Abstract holder of the about-me editor's views as public final fields: a subclass maps the
 * layout and hands the views to the constructor, and the static inflate methods create that
 * subclass through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

/**
 * Holds the views of sedux_button_size (the about-me editor). EditAboutBinding passes its slots
 * in this parameter order: et_ed_aboutme, iv_ed_close, ll_out_view, ll_top, tv_edit_num,
 * tv_et_about_next, view.
 */
public abstract class EditAboutBaseBinding extends ViewDataBinding {
    public final EditText etEdAboutme;
    /**
     * Field names differ from the layout ids: closeIcon is iv_ed_close, bottomLayout is
     * ll_out_view, wordCount is tv_edit_num, saveButton is tv_et_about_next and backgroundView is
     * view.
     */
    public final ImageView closeIcon;
    public final RelativeLayout bottomLayout;
    public final RelativeLayout llTop;
    public final TextView wordCount;
    public final TextView saveButton;
    public final View backgroundView;
    protected EditAboutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etEdAboutme
        , ImageView closeIcon
        , RelativeLayout bottomLayout
        , RelativeLayout llTop
        , TextView wordCount
        , TextView saveButton
        , View backgroundView
    ) {
        // The base class keeps the root and component; the subclass supplies the local field
        // count.
        super(_bindingComponent, _root, _localFieldCount);
        this.etEdAboutme = etEdAboutme;
        this.closeIcon = closeIcon;
        this.bottomLayout = bottomLayout;
        this.llTop = llTop;
        this.wordCount = wordCount;
        this.saveButton = saveButton;
        this.backgroundView = backgroundView;
    }
    public static EditAboutBaseBinding inflate(LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless the app has set one.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the mapper building a subclass of this type for sedux_button_size.
     */
    @Deprecated
    public static EditAboutBaseBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // Inflated with a null parent and not attached; the caller adds the root.
        return (EditAboutBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sedux_button_size, null, false, component);
    }

}
