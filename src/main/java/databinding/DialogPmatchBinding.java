// The view binding of res/layout/dialog_pmatch.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.galrafen.you.libs.widget.SeduxMusicVideoplayView;
import com.sedux.freyr.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import org.libpag.PAGView;

/**
 * Gives typed access to the root LinearLayout and ten child views of dialog_pmatch. bind looks
 * each view up once, and bind is the only way to build an instance, so every field is non-null.
 */
public final class DialogPmatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final SeduxMusicVideoplayView countdownView;

  @NonNull
  public final PAGView flowerPag;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView premiumTitle;

  @NonNull
  public final RecyclerView rightsList;

  @NonNull
  public final FrameLayout subscribe;

  @NonNull
  public final TextView subscribeLabel;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DialogPmatchBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementText,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton,
      @NonNull SeduxMusicVideoplayView countdownView, @NonNull PAGView flowerPag,
      @NonNull ViewPager2 pager, @NonNull TextView premiumTitle, @NonNull RecyclerView rightsList,
      @NonNull FrameLayout subscribe, @NonNull TextView subscribeLabel) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.countdownView = countdownView;
    this.flowerPag = flowerPag;
    this.pager = pager;
    this.premiumTitle = premiumTitle;
    this.rightsList = rightsList;
    this.subscribe = subscribe;
    this.subscribeLabel = subscribeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPmatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build LayoutParams from, so the root's
    // layout_width and layout_height attributes are not applied until someone adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPmatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false. inflate(..., true) would return the parent
    // rather than the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.dialog_pmatch, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPmatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching the root's descendants. The first view that is
    // not found breaks out with id still holding its id. For example, if close_button is absent,
    // id is R.id.close_button, and the code below reports a name such as
    // "<package>:id/close_button".
    missingId: {
      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      SeduxMusicVideoplayView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.flower_pag;
      PAGView flowerPag = ViewBindings.findChildViewById(rootView, id);
      if (flowerPag == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.premium_title;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = R.id.rights_list;
      RecyclerView rightsList = ViewBindings.findChildViewById(rootView, id);
      if (rightsList == null) {
        break missingId;
      }

      id = R.id.subscribe;
      FrameLayout subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.subscribe_label;
      TextView subscribeLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new DialogPmatchBinding((LinearLayout) rootView, agreementText, closeButton,
          confirmButton, countdownView, flowerPag, pager, premiumTitle, rightsList, subscribe,
          subscribeLabel);
    }
    // Reached only after a break. getResourceName turns the failing id into the
    // "package:type/entry" form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
