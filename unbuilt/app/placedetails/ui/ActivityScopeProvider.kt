/*
 * Returns, by providerType, the host activity's view model store, creation extras or factory, the
 * fragment's arguments, or the fragment itself. requireActivity throws when the fragment is
 * detached.
 */
package app.placedetails.ui

import com.melvozo.campernight.place_details.ReportError

class ActivityScopeProvider(private val fragment: ReportError, private val providerType: Int) :
  Function0<Any> {
  override fun invoke(): Any {
    return when (providerType) {
      0 -> fragment.requireActivity().viewModelStore
      1 -> fragment.requireActivity().defaultViewModelCreationExtras
      2 -> fragment.requireActivity().defaultViewModelProviderFactory
      3 -> fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments")
      else -> fragment
    }
  }
}
