package viewmodel

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// The selected page: the bindings observe currentPage, the screens observe urlData
class PageState : ViewModel() {
    @JvmField val currentPage = ObservableInt(0)
    @JvmField val urlData = MutableLiveData<Int>(0)

    fun selectPage(i: Int) {
        urlData.value = i
    }
}
