/*
 * Turns edits of the fragment's address input into signals for its debounced search stream. It
 * also updates the clear button, tip and next button on each change. It reads the fragment's views
 * directly, so it must be created after initViews2 binds them.
 */
package com.calvemex.register.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sedux.freyr.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

class AddressTextWatcher implements TextWatcher {
    final AddressSearchFragment fragment;
    final ObservableEmitter<Integer> emitter;
    AddressTextWatcher(AddressSearchFragment fragment, ObservableEmitter<Integer> emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank means empty after trimming, so "  " counts as blank: nothing is emitted, the list
        // is hidden and the prompt tip text is set.
        if (!fragment.addressInput.getText().toString().trim().isEmpty()) {
            emitter.onNext(0);
        } else {
            fragment.addressLayout.setVisibility(View.GONE);
            fragment.tipsView.setText(fragment.getString(R.string.please_enter_city_name_to_search_only_selected_city_is_supported));
        }
        // The clear button and the next button follow the same blank test.
        fragment.clearButton.setVisibility(fragment.addressInput.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        fragment.updateNextButton(!fragment.addressInput.getText().toString().trim().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
