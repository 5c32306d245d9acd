/*
 * Lets the user find a city with Google Places autocomplete and passes the chosen text on. On the
 * first resume, initViews2 binds the views, fills the country filter, creates the Places client
 * and calls setupSearch, which registers an AddressTextWatcher on the input. Non-blank edits are
 * debounced for one second and then run searchPlaces on the main thread. Replies go through
 * onPredictions into the adapter. A tap on a row, or on the next button, sends the text to an
 * AddressSelectListener if the host is one, and to saveHometown otherwise. The searchGeneration
 * counter, shared by searchPlaces and its success callback, drops replies from searches that a
 * newer one has replaced.
 */
package com.calvemex.register.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.norrero.moon.me.adapter.SeduxTransform;
import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxSpecBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import listener.AddressSelectListener;
import listener.BitmaskSubmitListener;
import listener.ClickCallback;
import user.UserInfoManager;
import app.util.Analytics;
import app.util.AttrsFacade;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

@Instrumented
public class AddressSearchFragment extends SeduxBlueFragment {

    /**
     * Bound in initViews2 and null until the first resume. AddressTextWatcher reads clearButton,
     * tipsView, addressLayout and addressInput directly, so these fields stay package-visible.
     */
    View clearButton;
    TextView tipsView;
    TextView nextButton;
    LinearLayout addressLayout;
    RecyclerView addressList;
    SeduxTransform adapter;
    PlacesClient placesClient;
    /**
     * Texts of the current search's predictions: searchPlaces empties the list and onPredictions
     * appends to it.
     */
    List<String> predictions = new ArrayList<>();
    /**
     * Two-letter country codes that restrict every autocomplete request. They are filled in
     * initViews2 before setupSearch, so the first request already has them.
     */
    List<String> countries = new ArrayList<>();
    EditText addressInput;
    /**
     * Gets onClick(position) after a save. Its runtime type also picks the route: an
     * AddressSelectListener receives the text, and a BitmaskSubmitListener receives JSON instead
     * of a network call.
     */
    public ClickCallback listener;
    /**
     * Step index handed back to the listener unchanged.
     */
    private int position;
    /**
     * Subscription to the debounced text stream, disposed in onDestroy.
     */
    private Disposable searchDisposable;
    /**
     * Raised by each searchPlaces call. A reply is shown only while the number captured at request
     * time still equals it.
     */
    private int searchGeneration;

    /**
     * Set by the three-argument constructor even when pre is null or empty, and it only hides the
     * title; whether the input is filled depends on presetText alone. For example, pre = "" hides
     * the title but leaves the input empty.
     */
    private boolean hasPresetText; // 是否带有预设值
    private String presetText; // 预设值文字

    @Override
    protected int getContentView() {
        return R.layout.rd_thread;
    }

    @Override
    protected void onFirstResume() {
        initViews2();
    }

    public AddressSearchFragment(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public AddressSearchFragment(ClickCallback listener, int position, String pre) {
        this.listener = listener;
        this.position = position;
        this.presetText = pre;
        this.hasPresetText = true;
    }

    /**
     * Leaves listener null and position 0.
     */
    public AddressSearchFragment() {
    }

    public void focusInput() {
        // Acts only once the input is bound and the fragment has a window. It requests focus and
        // sets the window's soft input mode so the keyboard is shown when the window takes focus.
        if (addressInput != null && getActivity() != null && getActivity().getWindow() != null) {
            addressInput.setFocusable(true);
            addressInput.setShowSoftInputOnFocus(true);
            addressInput.requestFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending debounced ticks from reaching searchPlaces after destruction.
        // The text watcher stays registered, but RxJava drops onNext calls on a disposed emitter.
        super.onDestroy();
        if (searchDisposable != null && !searchDisposable.isDisposed()){
            searchDisposable.dispose();
        }
    }

    /**
     * 保存家乡信息
     * @param text 家乡信息文本内容
     */
    private void saveHometown(String text) {
        // Builds the body {"hometown": text} and serializes it with Gson through the New Relic
        // wrapper.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("hometown", text);
        Gson gson = new Gson();
        // For a BitmaskSubmitListener, the JSON and position are handed over and the listener is
        // advanced, skipping both the network call and the done event.
        if (listener instanceof BitmaskSubmitListener){
            String post = GsonInstrumentation.toJson(gson ,paramsMap);
            ((BitmaskSubmitListener) listener).submit(post, position);
            listener.onClick(position);
            return;
        }
        // Otherwise the hometown goes to "v2/profile". The empty anonymous SeduxTouch subclass
        // carries the JSONObject type and overrides nothing.
        SeduxInstanceArea.putNormalBody("v2/profile", new SeduxTouch<JSONObject>() {
        }, GsonInstrumentation.toJson(gson,paramsMap));

          // The done event is logged and the listener advanced right after the request is issued;
          // this method never checks the request's outcome.
          trackEvent(true);

        listener.onClick(position);
    }

    /**
     * 设置地址搜索逻辑
     */
    private void setupSearch() {
        // Observable.create runs bindTextWatcher at subscribe time, so addressInput must already
        // be bound. Debounce keeps only the last edit after one second of quiet: typing "Lon" and
        // then "London" within a second gives one search, for "London". observeOn moves the tick
        // to the main thread because searchPlaces touches views.
        searchDisposable = Observable
                .create(
                        AddressSearchFragment.this::bindTextWatcher
                )
                .debounce(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AddressSearchFragment.this::onSearchTick
                );
    }

    /**
     * 执行地址搜索
     */
    private void searchPlaces() {
        // Each search takes a new generation and clears the old rows before the request. The query
        // is the trimmed input, limited to cities in the countries list.
        final int generation = ++searchGeneration;
        predictions.clear();
        adapter.clear();
        final FindAutocompletePredictionsRequest request =
                FindAutocompletePredictionsRequest.builder()
                        .setCountries(countries)
                                .setTypeFilter(TypeFilter.CITIES)
                                .setQuery(addressInput.getText().toString().trim())
                                .build();
        // With no client, the list is still cleared but no request is sent.
        if (placesClient != null) {
            // Example: "Par" gets generation 1 and "Paris" gets generation 2. If the reply for
            // "Par" arrives last, 1 != 2 and it is dropped. Failures are not checked against the
            // generation.
            placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener(response -> {
                        // Only the newest search may fill the list.
                        if (generation == searchGeneration) {
                            onPredictions(response);
                        }
                    })
                    .addOnFailureListener(AddressSearchFragment::handleError);
        }
    }

    /**
     * 绑定输入框文本变化监听器
     * @param it 输入框不为空发射信号
     */
    private void bindTextWatcher(ObservableEmitter<Integer> it) throws Throwable {
        // Runs once per subscription; the watcher emits into this emitter on every non-blank edit.
        addressInput.addTextChangedListener(new AddressTextWatcher(this, it));
    }

    /**
     * 输入停顿后执行搜索
     */
    private void onSearchTick(Integer it) throws Throwable {
        // The emitted value is ignored; the tick only signals that the input has settled.
        searchPlaces();
    }


    /**
     * 处理搜索预测结果
     */
    private void onPredictions(FindAutocompletePredictionsResponse it) {
        // getFullText(null) gives the full text without highlight spans. Rows are collected into
        // predictions even when the fragment is hidden, but the views are updated only while it is
        // added and visible.
        for (AutocompletePrediction prediction : it.getAutocompletePredictions()) {
            predictions.add(prediction.getFullText(null).toString());
        }
        if (!isAdded() || !isVisible()) {
            return;
        }
        // An empty reply hides the list and shows the address_empty tip instead.
        if (predictions.size() > 0) {
            addressLayout.setVisibility(View.VISIBLE);
            adapter.addAll(predictions);
            tipsView.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.GONE);
            tipsView.setText(getString(R.string.address_empty));
            tipsView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 处理搜索错误
     */
    private static void handleError(Exception exception) {
        // Only an ApiException produces a toast with its message; other failures show nothing.
        if (exception instanceof ApiException) {
            ToastUtils.showToast(((ApiException) exception).getMessage());
        }
    }

    private void onNextClick(View it) {
        // Uses the raw, untrimmed input text as the result. The button is enabled only while the
        // trimmed text is non-empty.
        if (listener instanceof AddressSelectListener){
            ((AddressSelectListener)listener).onAddressSelected(addressInput.getText().toString());
        }else {
            saveHometown(addressInput.getText().toString());
        }
    }

    private void onClearClick(View it) {
        // Clearing the text fires the watcher, which hides the list, resets the tip and disables
        // next.
        addressInput.setText("");
    }

    private void onAddressLayoutClick(View it) {
        // Tapping outside the input moves focus to the list container and hides the keyboard;
        // onContentClick does the same for the page body.
        addressLayout.requestFocus();
        KeyboardUtils.toggleViewKeyboard(addressInput, false);
    }

    private void onContentClick(View it) {
        addressLayout.requestFocus();
        KeyboardUtils.toggleViewKeyboard(addressInput, false);
    }

    public void initViews2() {
        // When the "countrys" setting is non-empty, it is parsed as a JSON array of SeduxSpecBean
        // items whose codes become the filter; for example, two items with codes US and CA give
        // [US, CA]. Otherwise four default codes are used.
        if (AttrsFacade.resolveInstance().getString("countrys", "") == null || AttrsFacade.resolveInstance().getString("countrys", "").isEmpty()) {
            countries.add("US");
            countries.add("AU");
            countries.add("PH");
            countries.add("CA");
        } else {
            countries.clear();
            List<SeduxSpecBean> list = JSON.parseArray(AttrsFacade.resolveInstance().getString("countrys", ""), SeduxSpecBean.class);
            for (int i = 0; i < list.size(); i++) {
                countries.add(list.get(i).getCode());
            }
        }
        // Views must be bound before setupSearch and before the preset text is applied below.
        clearButton = findView(R.id.view_clear);
        tipsView = findTextView(R.id.tv_tips);
        nextButton = findTextView(R.id.tv_next);
        addressLayout = findLinearLayout(R.id.ll_address);
        addressList = findRecyclerView(R.id.rv_address);

        addressInput = findEditText(R.id.et_address);

        if (hasPresetText) {
            findView(io.rong.imkit.R.id.tv_title).setVisibility(View.GONE);
        }


        addressList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SeduxTransform(getContext().getApplicationContext());
        addressList.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            public void onItemViewClick(View view, int postion) {
                // Taps at an index past the current items are ignored.
                if (postion < adapter.getItems().size()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // Routed the same way as onNextClick, but with the row's text.
                    String selectedAddress = (String) adapter.getItems().get(postion);

                    if (listener instanceof AddressSelectListener){
                        ((AddressSelectListener)listener).onAddressSelected(selectedAddress);
                    }else {
                        saveHometown(selectedAddress);
                    }
                }
            }
        });


        // Reuses an already initialized Places SDK. Otherwise it initializes Places with the
        // stored key and Locale.US, but only when a key exists and an activity is attached. If
        // neither path runs, placesClient stays null and searches send nothing.
        if (Places.isInitialized()) {
            placesClient = Places.createClient(getContext());
        } else {
            // 尝试初始化
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getGoogleMapKey()) && getActivity() != null && getActivity().getApplicationContext() != null) {
                Places.initialize(getActivity().getApplicationContext(), UserInfoManager.getInstance().getGoogleMapKey(), Locale.US);
                placesClient = Places.createClient(getContext());
            }
        }


        // 初始化搜索
        setupSearch();



        nextButton.setOnClickListener(this::onNextClick);
        findView(R.id.view_clear).setOnClickListener(AddressSearchFragment.this::onClearClick);
        addressLayout.setOnClickListener(AddressSearchFragment.this::onAddressLayoutClick);
        findView(R.id.rl_content).setOnClickListener(AddressSearchFragment.this::onContentClick);


        // Any touch on the list hides the keyboard. Returning false lets the RecyclerView still
        // scroll and deliver item clicks.
        addressList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addressLayout.requestFocus();
                KeyboardUtils.toggleViewKeyboard(addressInput, false);
                return false;
            }
        });

        // Runs after setupSearch, so setText fires the watcher: the preset text enables next,
        // shows the clear button and, after the one-second debounce, starts a search. The cursor
        // is then placed at the end.
        if (!TextUtils.isEmpty(presetText)) {

            addressInput.setText(presetText);
            addressInput.setSelection(presetText.length());
            addressLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        }

        focusInput();

        // After 800 ms, focus is requested again and the keyboard is opened explicitly.
        addressInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 800L);


        // Logs the show event unless the host is a BitmaskSubmitListener.
        trackEvent(false);

    }

    private void showKeyboard() {
        KeyboardUtils.toggleViewKeyboard(addressInput, true);
        focusInput();
    }

    /**
     * Called by the watcher on every edit with whether the trimmed text is non-empty. It switches
     * the background, text colour and enabled state together.
     */
    final void updateNextButton(boolean valid) {
        if (valid) {
            nextButton.setBackgroundResource(io.rong.imkit.R.drawable.uzj_work);
            nextButton.setTextColor(getContext().getResources().getColor(R.color.speedLinear));
            nextButton.setEnabled(true);
        } else {
            nextButton.setTextColor(ContextCompat.getColor(requireContext(), io.rong.imkit.R.color.white_7a));
            nextButton.setBackgroundResource(io.rong.imkit.R.drawable.km_processor);
            nextButton.setEnabled(false);
        }
    }

    private void trackEvent(boolean isFinish){
        // Skipped for BitmaskSubmitListener hosts. true logs "additional_profile_done" and false
        // logs "additional_profile_show", both with page_type "hometown".
        if (this.listener instanceof BitmaskSubmitListener){
            return;
        }
        if (isFinish){
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "additional_profile_done", "page_type", "hometown");
        }else{
            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "additional_profile_show", "page_type", "hometown");

        }

    }

}
