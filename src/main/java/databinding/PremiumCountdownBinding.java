// The view binding of res/layout/premium_countdown.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrafen.you.libs.widget.SeduxMusicVideoplayView;
import com.sedux.freyr.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Gives typed access to the root LinearLayout and three child views of premium_countdown. Only
 * bind creates instances, and only after finding all three views.
 */
public final class PremiumCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final SeduxMusicVideoplayView countdownView;

  private PremiumCountdownBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView confirmButton, @NonNull SeduxMusicVideoplayView countdownView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.countdownView = countdownView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root that bind expects.
    // Attaching is done by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.premium_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search. The first missing view breaks out with id naming it, for
    // example R.id.confirm_button when only close_button exists.
    missingId: {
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

      // The cast fails with a ClassCastException unless the layout's root element is a
      // LinearLayout.
      return new PremiumCountdownBinding((LinearLayout) rootView, closeButton, confirmButton,
          countdownView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
