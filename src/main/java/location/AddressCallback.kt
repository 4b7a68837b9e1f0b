package location

import addplace.AddPlaceViewModel
import android.location.Address

/**
 * Receives the reverse-geocoded address of the add place location and keeps its first line as the
 * place's address (posted, since the geocoder may answer on another thread); no address clears it.
 */
class AddressCallback(private val viewModel: AddPlaceViewModel, private val kind: Int) : (Address?) -> Unit {
    override fun invoke(address: Address?) {
        // postValue keeps only the latest value when several arrive before the main thread runs.
        viewModel.address.postValue(address?.getAddressLine(0))
    }
}
