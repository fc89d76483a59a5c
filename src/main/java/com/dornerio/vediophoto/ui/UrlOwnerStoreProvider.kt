/*
 * Supplies the host activity's ViewModelStore, so ViewModels built with it belong to the activity,
 * not the fragment.
 */
package com.dornerio.vediophoto.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class UrlOwnerStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
