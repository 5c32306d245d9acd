/*
 * Resolves the generated data-binding class for each of this module's layouts, given an inflated
 * root view and its layout resource id. Two static tables drive it. INTERNAL_LAYOUT_ID_LOOKUP
 * turns a resource id into a small local constant that selects a switch case. InnerLayoutIdLookup
 * turns a root tag string back into a resource id. A case accepts the view only when its tag
 * equals that layout's "layout/<name>_0" string, so the constants, both tables and the switch must
 * name the same 36 layouts; layouts outside them get null or 0 from this class.
 */
package com.norrero.moon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AgeSelectBinding;
import app.databinding.BootsActivityBinding;
import app.databinding.SelectListBinding;
import app.databinding.CollisionBackgroundBindingImpl;
import app.databinding.ConstellationBinding;
import app.databinding.EditAboutBinding;
import app.databinding.EditAboutBinding2;
import app.databinding.ExifNotificationBinding;
import app.databinding.EditNameBinding;
import app.databinding.FragmentTitleBinding;
import app.databinding.LaunchBindingImpl;
import app.databinding.LaunchSignBindingImpl;
import app.databinding.MatchChatBinding;
import app.databinding.PhoneLoginBinding;
import app.databinding.PrivilegeBinding;
import app.databinding.RecyclerNextBinding;
import app.databinding.RegisterFormBindingImpl;
import app.databinding.RegisterHeightBinding;
import app.databinding.RegisterNameBinding;
import app.databinding.RegisterNameBindingImpl;
import app.databinding.RegisterSelectBinding;
import app.databinding.ReportManagerBindingImpl;
import app.databinding.ResponseBlueBinding;
import app.databinding.SelectRecyclerBindingImpl;
import app.databinding.SettingsBinding;
import app.databinding.BigImageBinding;
import app.databinding.StylesCollectorBinding;
import app.databinding.SuccessBinding;
import app.databinding.RegisterNameAltBinding;
import app.databinding.UcropBinding2;
import app.databinding.VipBinding;
import app.databinding.WelfareCardBindingImpl;
import app.databinding.WelfareGiftBindingImpl;
import ui.binding.CubicDetailBinding;
import ui.binding.CubicPremiumBinding;
import ui.binding.ListPagDetailBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 36 with no gaps, and none is 0, because SparseIntArray.get returns 0
   * for an absent key and getDataBinder treats only values above 0 as its own. A new layout needs
   * the next free number here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case and a tag
   * entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_AEXIFNOTIFICATION = 1;

  private static final int LAYOUT_DFILES = 2;

  private static final int LAYOUT_DSURFACEPAGE = 3;

  private static final int LAYOUT_FVECTOR = 4;

  private static final int LAYOUT_FPXUNCHECKWOMAN = 5;

  private static final int LAYOUT_FQOLDWHITEMESSAGING = 6;

  private static final int LAYOUT_FWYMYFAVOURITERECTANGLEACTIVITY = 7;

  private static final int LAYOUT_ILLAUCH = 8;

  private static final int LAYOUT_ILJFRATURES = 9;

  private static final int LAYOUT_KFWEADER = 10;

  private static final int LAYOUT_MUCROP = 11;

  private static final int LAYOUT_PTPRIVILEGE = 12;

  private static final int LAYOUT_SEDUXBIGIMAGE = 13;

  private static final int LAYOUT_SEDUXBOOTSACTIVIY = 14;

  private static final int LAYOUT_SEDUXBUTTONSIZE = 15;

  private static final int LAYOUT_SEDUXDIMENSSPEC = 16;

  private static final int LAYOUT_SEDUXDISCOUNT = 17;

  private static final int LAYOUT_SEDUXFAVORITEADJUST = 18;

  private static final int LAYOUT_SEDUXFRATURES = 19;

  private static final int LAYOUT_SEDUXFRIEND = 20;

  private static final int LAYOUT_SEDUXINJECT = 21;

  private static final int LAYOUT_SEDUXLAUGH = 22;

  private static final int LAYOUT_SEDUXMANAGER = 23;

  private static final int LAYOUT_SEDUXOLLISIONBACKGROUD = 24;

  private static final int LAYOUT_SEDUXRESPONSEBULE = 25;

  private static final int LAYOUT_SEDUXSTYLESCOLLECTOR = 26;

  private static final int LAYOUT_SEDUXSUCCESS = 27;

  private static final int LAYOUT_SEDUXTRANSLATEGRADIENT = 28;

  private static final int LAYOUT_SEDUXYELLOW = 29;

  private static final int LAYOUT_YISAGITTARIUSPAGES = 30;

  private static final int LAYOUT_YQUCHOOSESEX = 31;

  private static final int LAYOUT_YSTHREAD = 32;

  private static final int LAYOUT_ZGRADUALCHOICE = 33;

  /**
   * The last three ids select binding classes from the ui.binding package rather than
   * app.databinding; the switch treats them exactly like the others.
   */
  private static final int LAYOUT_CUBIC = 34;

  private static final int LAYOUT_CUBICBASE = 35;

  private static final int LAYOUT_LISTPAG = 36;

  /**
   * Maps an R.layout resource id to the local id above. Resource ids are large build-assigned
   * values, so this indirection gives the switch in getDataBinder small, dense case labels. It is
   * filled once in the static block when the class loads and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each resource id put here must also appear, with its matching tag string, in
    // InnerLayoutIdLookup. A layout present here but missing there can still be bound by
    // getDataBinder, yet getLayoutId returns 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a_exif_notification, LAYOUT_AEXIFNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_files, LAYOUT_DFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_surface_page, LAYOUT_DSURFACEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f_vector, LAYOUT_FVECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fpx_uncheck_woman, LAYOUT_FPXUNCHECKWOMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fq_oldwhite_messaging, LAYOUT_FQOLDWHITEMESSAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fwy_myfavourite_rectangle_activity, LAYOUT_FWYMYFAVOURITERECTANGLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.il_lauch, LAYOUT_ILLAUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ilj_fratures, LAYOUT_ILJFRATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kfw_eader, LAYOUT_KFWEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.m_ucrop, LAYOUT_MUCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pt_privilege, LAYOUT_PTPRIVILEGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_bigimage, LAYOUT_SEDUXBIGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_boots_activiy, LAYOUT_SEDUXBOOTSACTIVIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_button_size, LAYOUT_SEDUXBUTTONSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_dimens_spec, LAYOUT_SEDUXDIMENSSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_discount, LAYOUT_SEDUXDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_favorite_adjust, LAYOUT_SEDUXFAVORITEADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_fratures, LAYOUT_SEDUXFRATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_friend, LAYOUT_SEDUXFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_inject, LAYOUT_SEDUXINJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_laugh, LAYOUT_SEDUXLAUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_manager, LAYOUT_SEDUXMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_ollision_backgroud, LAYOUT_SEDUXOLLISIONBACKGROUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_response_bule, LAYOUT_SEDUXRESPONSEBULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_styles_collector, LAYOUT_SEDUXSTYLESCOLLECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_success, LAYOUT_SEDUXSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_translate_gradient, LAYOUT_SEDUXTRANSLATEGRADIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sedux_yellow, LAYOUT_SEDUXYELLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yi_sagittarius_pages, LAYOUT_YISAGITTARIUSPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yqu_choosesex, LAYOUT_YQUCHOOSESEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ys_thread, LAYOUT_YSTHREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.z_gradual_choice, LAYOUT_ZGRADUALCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cubic, LAYOUT_CUBIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cubic_base, LAYOUT_CUBICBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_pag, LAYOUT_LISTPAG);
  }

  /**
   * Lists the two other mappers this module depends on: the androidx base adapters mapper and the
   * mapper of the com.galrafen.you.libs module. Each call builds a fresh list and fresh mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galrafen.you.libs.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single root view inflated from layoutId. An unknown layoutId maps to 0, and the method
   * returns null without reading the tag. For a known layout the tag is required: null throws
   * RuntimeException, and any tag other than the layout's exact string throws
   * IllegalArgumentException. Example: R.layout.cubic maps to 34, and a view tagged
   * "layout/cubic_0" yields a new CubicDetailBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value above 0 means the layout belongs to this class; 0 is what get returns for an id
    // never put in the static block.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails the same way for every layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AEXIFNOTIFICATION: {
          // equals is called on the string literal, so a tag of another type, such as an Integer,
          // simply fails the test and reaches the throw below instead of causing a
          // ClassCastException.
          if ("layout/a_exif_notification_0".equals(tag)) {
            return new ExifNotificationBinding(component, view);
          }
          // Reached when the tag is non-null but different, for example the tag of another
          // layout's root. The message carries both the layout name and the tag received.
          throw new IllegalArgumentException("The tag for a_exif_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_DFILES: {
          if ("layout/d_files_0".equals(tag)) {
            // The binding class need not share the layout's name; here d_files is wrapped by
            // RegisterNameBinding, and each such pairing is fixed only by its case.
            return new RegisterNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for d_files is invalid. Received: " + tag);
        }
        case  LAYOUT_DSURFACEPAGE: {
          if ("layout/d_surface_page_0".equals(tag)) {
            return new RegisterNameAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for d_surface_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FVECTOR: {
          if ("layout/f_vector_0".equals(tag)) {
            return new FragmentTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for f_vector is invalid. Received: " + tag);
        }
        case  LAYOUT_FPXUNCHECKWOMAN: {
          if ("layout/fpx_uncheck_woman_0".equals(tag)) {
            return new EditAboutBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fpx_uncheck_woman is invalid. Received: " + tag);
        }
        case  LAYOUT_FQOLDWHITEMESSAGING: {
          if ("layout/fq_oldwhite_messaging_0".equals(tag)) {
            return new RecyclerNextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fq_oldwhite_messaging is invalid. Received: " + tag);
        }
        case  LAYOUT_FWYMYFAVOURITERECTANGLEACTIVITY: {
          if ("layout/fwy_myfavourite_rectangle_activity_0".equals(tag)) {
            return new WelfareCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fwy_myfavourite_rectangle_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ILLAUCH: {
          if ("layout/il_lauch_0".equals(tag)) {
            return new LaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for il_lauch is invalid. Received: " + tag);
        }
        case  LAYOUT_ILJFRATURES: {
          if ("layout/ilj_fratures_0".equals(tag)) {
            return new SelectRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ilj_fratures is invalid. Received: " + tag);
        }
        case  LAYOUT_KFWEADER: {
          if ("layout/kfw_eader_0".equals(tag)) {
            return new RegisterFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kfw_eader is invalid. Received: " + tag);
        }
        case  LAYOUT_MUCROP: {
          if ("layout/m_ucrop_0".equals(tag)) {
            return new UcropBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for m_ucrop is invalid. Received: " + tag);
        }
        case  LAYOUT_PTPRIVILEGE: {
          if ("layout/pt_privilege_0".equals(tag)) {
            return new PrivilegeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pt_privilege is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXBIGIMAGE: {
          if ("layout/sedux_bigimage_0".equals(tag)) {
            return new BigImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_bigimage is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXBOOTSACTIVIY: {
          if ("layout/sedux_boots_activiy_0".equals(tag)) {
            return new BootsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_boots_activiy is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXBUTTONSIZE: {
          if ("layout/sedux_button_size_0".equals(tag)) {
            return new EditAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_button_size is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXDIMENSSPEC: {
          if ("layout/sedux_dimens_spec_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_dimens_spec is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXDISCOUNT: {
          if ("layout/sedux_discount_0".equals(tag)) {
            return new PhoneLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXFAVORITEADJUST: {
          if ("layout/sedux_favorite_adjust_0".equals(tag)) {
            return new EditNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_favorite_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXFRATURES: {
          if ("layout/sedux_fratures_0".equals(tag)) {
            return new AgeSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_fratures is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXFRIEND: {
          if ("layout/sedux_friend_0".equals(tag)) {
            return new MatchChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXINJECT: {
          if ("layout/sedux_inject_0".equals(tag)) {
            return new RegisterNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_inject is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXLAUGH: {
          if ("layout/sedux_laugh_0".equals(tag)) {
            return new LaunchSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_laugh is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXMANAGER: {
          if ("layout/sedux_manager_0".equals(tag)) {
            return new ReportManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXOLLISIONBACKGROUD: {
          if ("layout/sedux_ollision_backgroud_0".equals(tag)) {
            return new CollisionBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_ollision_backgroud is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXRESPONSEBULE: {
          if ("layout/sedux_response_bule_0".equals(tag)) {
            return new ResponseBlueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_response_bule is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXSTYLESCOLLECTOR: {
          if ("layout/sedux_styles_collector_0".equals(tag)) {
            return new StylesCollectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_styles_collector is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXSUCCESS: {
          if ("layout/sedux_success_0".equals(tag)) {
            return new SuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_success is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXTRANSLATEGRADIENT: {
          if ("layout/sedux_translate_gradient_0".equals(tag)) {
            return new RegisterSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_translate_gradient is invalid. Received: " + tag);
        }
        case  LAYOUT_SEDUXYELLOW: {
          if ("layout/sedux_yellow_0".equals(tag)) {
            return new VipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sedux_yellow is invalid. Received: " + tag);
        }
        case  LAYOUT_YISAGITTARIUSPAGES: {
          if ("layout/yi_sagittarius_pages_0".equals(tag)) {
            return new RegisterHeightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for yi_sagittarius_pages is invalid. Received: " + tag);
        }
        case  LAYOUT_YQUCHOOSESEX: {
          if ("layout/yqu_choosesex_0".equals(tag)) {
            return new SelectListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for yqu_choosesex is invalid. Received: " + tag);
        }
        case  LAYOUT_YSTHREAD: {
          if ("layout/ys_thread_0".equals(tag)) {
            return new ConstellationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ys_thread is invalid. Received: " + tag);
        }
        case  LAYOUT_ZGRADUALCHOICE: {
          if ("layout/z_gradual_choice_0".equals(tag)) {
            return new WelfareGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for z_gradual_choice is invalid. Received: " + tag);
        }
        // The tag must be exactly the layout name with the "layout/" prefix and "_0" suffix.
        // "layout/cubic_base_0" is rejected here even though the next case accepts it.
        case  LAYOUT_CUBIC: {
          if ("layout/cubic_0".equals(tag)) {
            return new CubicDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cubic is invalid. Received: " + tag);
        }
        case  LAYOUT_CUBICBASE: {
          if ("layout/cubic_base_0".equals(tag)) {
            return new CubicPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cubic_base is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTPAG: {
          if ("layout/list_pag_0".equals(tag)) {
            return new ListPagDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_pag is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every local id
    // from 1 to 36 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for a layout bound from several root views; only the tag of views[0] is checked. A
   * null or empty array returns null before any lookup. A known layout whose first view has no tag
   * still throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a non-null tag falls through to the null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag back into its R.layout id through InnerLayoutIdLookup; a null tag, or one not
   * in the table, gives 0. Example: "layout/sedux_success_0" returns R.layout.sedux_success, while
   * "layout/sedux_success_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer, and unboxing it directly would throw
    // NullPointerException, so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a BR field id: 0 gives "_all", 1 gives "bean", and any other id is absent
   * from the SparseArray and gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in a nested class so its table is built only when sKeys is first read. Java initializes a
   * nested class on first use of its static field, not together with the outer class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  /**
   * Built lazily on the first getLayoutId call, like InnerBrLookup. Its keys must be the exact
   * strings the switch in getDataBinder compares against. Each key must map to the resource id
   * whose INTERNAL_LAYOUT_ID_LOOKUP entry selects that same case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Round trip: "layout/a_exif_notification_0" maps to R.layout.a_exif_notification.
      // INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and case 1 accepts this same tag and returns
      // ExifNotificationBinding.
      sKeys.put("layout/a_exif_notification_0", com.sedux.freyr.R.layout.a_exif_notification);
      sKeys.put("layout/d_files_0", com.sedux.freyr.R.layout.d_files);
      sKeys.put("layout/d_surface_page_0", com.sedux.freyr.R.layout.d_surface_page);
      sKeys.put("layout/f_vector_0", com.sedux.freyr.R.layout.f_vector);
      sKeys.put("layout/fpx_uncheck_woman_0", com.sedux.freyr.R.layout.fpx_uncheck_woman);
      sKeys.put("layout/fq_oldwhite_messaging_0", com.sedux.freyr.R.layout.fq_oldwhite_messaging);
      sKeys.put("layout/fwy_myfavourite_rectangle_activity_0", com.sedux.freyr.R.layout.fwy_myfavourite_rectangle_activity);
      sKeys.put("layout/il_lauch_0", com.sedux.freyr.R.layout.il_lauch);
      sKeys.put("layout/ilj_fratures_0", com.sedux.freyr.R.layout.ilj_fratures);
      sKeys.put("layout/kfw_eader_0", com.sedux.freyr.R.layout.kfw_eader);
      sKeys.put("layout/m_ucrop_0", com.sedux.freyr.R.layout.m_ucrop);
      sKeys.put("layout/pt_privilege_0", com.sedux.freyr.R.layout.pt_privilege);
      sKeys.put("layout/sedux_bigimage_0", com.sedux.freyr.R.layout.sedux_bigimage);
      sKeys.put("layout/sedux_boots_activiy_0", com.sedux.freyr.R.layout.sedux_boots_activiy);
      sKeys.put("layout/sedux_button_size_0", com.sedux.freyr.R.layout.sedux_button_size);
      sKeys.put("layout/sedux_dimens_spec_0", com.sedux.freyr.R.layout.sedux_dimens_spec);
      sKeys.put("layout/sedux_discount_0", com.sedux.freyr.R.layout.sedux_discount);
      sKeys.put("layout/sedux_favorite_adjust_0", com.sedux.freyr.R.layout.sedux_favorite_adjust);
      sKeys.put("layout/sedux_fratures_0", com.sedux.freyr.R.layout.sedux_fratures);
      sKeys.put("layout/sedux_friend_0", com.sedux.freyr.R.layout.sedux_friend);
      sKeys.put("layout/sedux_inject_0", com.sedux.freyr.R.layout.sedux_inject);
      sKeys.put("layout/sedux_laugh_0", com.sedux.freyr.R.layout.sedux_laugh);
      sKeys.put("layout/sedux_manager_0", com.sedux.freyr.R.layout.sedux_manager);
      sKeys.put("layout/sedux_ollision_backgroud_0", com.sedux.freyr.R.layout.sedux_ollision_backgroud);
      sKeys.put("layout/sedux_response_bule_0", com.sedux.freyr.R.layout.sedux_response_bule);
      sKeys.put("layout/sedux_styles_collector_0", com.sedux.freyr.R.layout.sedux_styles_collector);
      sKeys.put("layout/sedux_success_0", com.sedux.freyr.R.layout.sedux_success);
      sKeys.put("layout/sedux_translate_gradient_0", com.sedux.freyr.R.layout.sedux_translate_gradient);
      sKeys.put("layout/sedux_yellow_0", com.sedux.freyr.R.layout.sedux_yellow);
      sKeys.put("layout/yi_sagittarius_pages_0", com.sedux.freyr.R.layout.yi_sagittarius_pages);
      sKeys.put("layout/yqu_choosesex_0", com.sedux.freyr.R.layout.yqu_choosesex);
      sKeys.put("layout/ys_thread_0", com.sedux.freyr.R.layout.ys_thread);
      sKeys.put("layout/z_gradual_choice_0", com.sedux.freyr.R.layout.z_gradual_choice);
      sKeys.put("layout/cubic_0", com.sedux.freyr.R.layout.cubic);
      sKeys.put("layout/cubic_base_0", com.sedux.freyr.R.layout.cubic_base);
      sKeys.put("layout/list_pag_0", com.sedux.freyr.R.layout.list_pag);
    }
  }
}
