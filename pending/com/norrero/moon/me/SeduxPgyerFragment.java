/*
 * A bottom-anchored dialog that searches city names through Google Places autocomplete, limited to
 * a list of country codes, and passes the chosen text to a listener. onCreateDialog sets up the
 * window, loads the country codes, wires the result list and Places client, then calls
 * setupSearch. Each non-empty text change feeds a one-second debounced stream, which runs
 * requestPredictions on the main thread. A generation counter lets only the newest request's
 * response fill the list. The stream subscription is disposed in onDestroyView.
 */
package com.norrero.moon.me;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.SeduxSpecBean;

import app.util.AttrsFacade;
import app.util.ToastUtils;

import scheduler.AppSchedulers;

import stream.EventEmitter;
import stream.EventStream;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Instrumented
public class SeduxPgyerFragment extends DialogFragment implements TraceFieldInterface {
    /**
     * Full texts of the current request's predictions; emptied at the start of every request, then
     * handed to the adapter.
     */
    List<String> results = new ArrayList<>();
    /**
     * Raised once per request; a success callback acts only if its captured value still equals
     * this field.
     */
    private int searchGeneration;
    SeduxTransform adapter;
    ImageView closeButton;
    TextView tipsView;
    LinearLayout addressLayout;
    EditText searchInput;
    RecyclerView recyclerView;
    private Disposable disposable;
    /**
     * Receives the tapped address text; the row click handler calls it without a null check.
     */
    public SeduxTextureDownloading listener;
    /**
     * Never assigned in this class; while it is null, no adapter or Places client is made and
     * typing starts no search.
     */
    Context context;
    PlacesClient placesClient;
    private Dialog dialog;
    /**
     * Country codes passed to setCountries on every request.
     */
    List<String> countries = new ArrayList<>();

    /**
     * Callback for the address a user picks from the list.
     */
    public interface SeduxTextureDownloading {
        void toStatus(String address);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), io.rong.imkit.R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), R.layout.sedux_hint, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = io.rong.imkit.R.style.factoryMoprofileDivide;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom-aligned, full width, with whatever is behind the dialog dimmed at half strength.
        wl.gravity = Gravity.BOTTOM;
        wl.alpha = 1.0f;
        wl.dimAmount = 0.5f;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Use the stored country list if present, otherwise fall back to a default set
        if (AttrsFacade.resolveInstance().get("countrys", "") != null &&
                !AttrsFacade.resolveInstance().get("countrys", "").isEmpty()) {
            // Clearing first stops stored codes from stacking up if the dialog is created again.
            countries.clear();
            // The stored value is parsed as a JSON array of SeduxSpecBean, and only each bean's
            // code is kept.
            List<SeduxSpecBean> list = JSON.parseArray(AttrsFacade.resolveInstance().get("countrys", ""), SeduxSpecBean.class);
            for (int i = 0; i < list.size(); i++) {
                countries.add(list.get(i).getCode());
            }
        } else {
            // Four fixed codes are used when nothing is stored.
            countries.add("US");
            countries.add("AU");
            countries.add("PH");
            countries.add("CA");
        }

        closeButton = view.findViewById(R.id.iv_address_close);
        tipsView = view.findViewById(R.id.tv_tips);
        addressLayout = view.findViewById(R.id.ll_address);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = view.findViewById(R.id.rv_address);
        searchInput = view.findViewById(R.id.et_address);
        // Focus and the always-visible soft input mode let the user type as soon as the sheet
        // opens.
        searchInput.setFocusable(true);
        searchInput.setShowSoftInputOnFocus(true);
        searchInput.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Without a context, no adapter exists, and requestPredictions skips its request.
        if (context != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new com.norrero.moon.me.adapter.SeduxTransform(context.getApplicationContext());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                @Override
                public void onItemViewClick(View v, int position) {
                    // Items are the plain strings handleResponse added, so the cast holds.
                    String address = (String) adapter.getItems().get(position);
                    listener.toStatus(address);
                    dismiss();
                }
            });
        }

        // Places must already be initialized elsewhere; otherwise placesClient stays null and no
        // request is sent.
        if (context != null && Places.isInitialized()) {
            placesClient = Places.createClient(context);
        }

        // Must run after searchInput is found, because the stream's setup attaches the text
        // watcher to it.
        setupSearch();
        return dialog;
    }

    // Text changes are debounced before a prediction request is made
    private void setupSearch() {
        // debounce passes on an emission only after one second with no newer one: typing "Par"
        // quickly and pausing yields one request, not three. The Disposable is kept so
        // onDestroyView can stop it.
        disposable =
                EventStream
                        .create(
                                emitter -> {
                                    bindTextChanges(emitter);
                                })
                        .debounce(1L, TimeUnit.SECONDS)
                        .observeOn(AppSchedulers.mainThread())
                        .subscribe(
                                integer -> {
                                    onSearchTick(integer);
                                });
    }

    private void requestPredictions() {
        // Pre-increment gives each request its own number: if request 1's response lands after
        // request 2 was sent, 1 != 2 and it is dropped.
        final int generation = ++searchGeneration;
        // The list is emptied before the request is sent, so old results vanish while the new ones
        // load.
        results.clear();
        if (adapter != null) {
            adapter.clear();
            // The query is the trimmed input, restricted to cities in the countries list.
            FindAutocompletePredictionsRequest request =
                    FindAutocompletePredictionsRequest.builder()
                            .setCountries(countries)
                            .setTypeFilter(TypeFilter.CITIES)
                            .setQuery(searchInput.getText().toString().trim())
                            .build();
            // Without a client, the list stays empty and no tip is shown.
            if (placesClient != null) {
                placesClient
                        .findAutocompletePredictions(request)
                        .addOnSuccessListener(response -> {
                            // Only the newest search may fill the list.
                            if (generation == searchGeneration) {
                                handleResponse(response);
                            }
                        })
                        .addOnFailureListener(exception -> logError(exception));
            }
        }
    }


    /**
     * Each non-empty change pushes 0 into the emitter; the value itself is never read.
     */
    private void bindTextChanges(EventEmitter<Integer> emitter) throws Throwable {
        searchInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The context is needed to read the locale and strings.
                        if(context == null) {
                            return;
                        }
                        // Search runs only when the locale's language code ends with "en"; in any
                        // other language, typing does nothing.
                        String  language = context.getResources().getConfiguration().locale.getLanguage();
                        if(!language.endsWith("en")){
                            return;
                        }
                        // Empty or whitespace-only input emits nothing; it hides the list and
                        // shows the search hint.
                        if (!searchInput.getText().toString().trim().isEmpty()) {
                            emitter.onNext(0);
                        } else {
                            addressLayout.setVisibility(View.GONE);
                            if (context != null && tipsView != null) {
                                tipsView.setText(context.getString(R.string.please_enter_city_name_to_search_only_selected_city_is_supported));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    /**
     * The emitted value is ignored; each debounced tick starts a fresh request.
     */
    private void onSearchTick(Integer integer) throws Throwable {
        requestPredictions();
    }

    /**
     * getFullText(null) returns the prediction text without any match styling.
     */
    private void handleResponse(FindAutocompletePredictionsResponse response) {
        for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
            results.add(prediction.getFullText(null).toString());
        }
        // An empty response hides the list and shows the no-address tip.
        if (results.size() > 0) {
            addressLayout.setVisibility(View.VISIBLE);
            adapter.addAll(results);
        } else {
            addressLayout.setVisibility(View.GONE);
            tipsView.setText(context.getString(R.string.address_empty));
        }
    }

    /**
     * Only ApiException messages are shown as a toast; any other failure passes silently.
     */
    private static void logError(final Exception exception) {
        if (exception instanceof ApiException) {
            ToastUtils.showToast(((ApiException) exception).getMessage());
        }
    }

    /**
     * Disposing here stops pending debounced ticks from calling requestPredictions once the views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
