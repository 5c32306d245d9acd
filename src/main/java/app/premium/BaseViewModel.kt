/*
 * Base Android view model that exposes a PremiumState LiveData for observers and clears its
 * CompositeDisposable when the view model is cleared.
 */
package app.premium

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()
    val state = MutableLiveData<PremiumState>()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
