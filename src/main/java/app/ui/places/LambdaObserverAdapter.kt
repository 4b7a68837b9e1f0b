/*
 * Adapts the Function1 callbacks of several screens into Observer objects, with kind naming the
 * concrete callback class. onChanged casts the stored function and forwards each value to it.
 * equals, hashCode and getFunctionDelegate all defer to the wrapped function, so two adapters
 * around the same callback compare as one observer, which matters to any code that looks an
 * observer up by equality.
 */
package app.ui.places

import androidx.lifecycle.Observer
import app.placedetails.ui.ReportStateObserver
import app.review.ui.ReviewStateObserver
import app.routes.EditRouteStateObserver
import app.routes.EditStepStateObserver
import app.routes.MyRoutesFragmentObserver
import app.routes.RoutesManagementHandler
import app.userprofile.EditProfileStateHandler
import app.userprofile.UserReviewsCallback
import kotlin.jvm.internal.FunctionAdapter

// Wraps a lambda as an Observer; kind tells the lambda's concrete class.
internal class LambdaObserverAdapter(
		val function: Function1<*, *>,
		val kind: Int
	) : Observer<Any?>, FunctionAdapter {
	
	/**
	 * Kinds 1 and 8, and any other unlisted kind, have no branch, so their values are dropped. A
	 * function whose class does not match its kind throws ClassCastException. Kind 10 throws
	 * NullPointerException on a null value because of the !!.
	 */
	override fun onChanged(value: Any?) {
		when(kind) {
			0 -> (function as FavoritesFragmentLambda).invoke(value)
			2 -> (function as ReportStateObserver).invoke(value)
			3 -> (function as ReviewStateObserver).invoke(value)
			4 -> (function as EditRouteStateObserver).invoke(value)
			5 -> (function as EditStepStateObserver).invoke(value)
			6 -> (function as MyRoutesFragmentObserver).invoke(value)
			7 -> (function as RoutesManagementHandler).invoke(value)
			9 -> (function as EditProfileStateHandler).invoke(value)
			10 -> (function as UserReviewsCallback).invoke(value!!)
		}
	}

  /**
   * Equal only to another Observer that is also a FunctionAdapter whose delegate equals this
   * function. Kind 7 and every unlisted kind take the else branch, which casts to
   * RoutesManagementHandler.
   */
  override fun equals(that: Any?): Boolean {
	  return when(kind) {
			0 -> that is Observer<*> && that is FunctionAdapter && (function as FavoritesFragmentLambda) == (that as FunctionAdapter).getFunctionDelegate()
			2 -> that is Observer<*> && that is FunctionAdapter && (function as ReportStateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			3 -> that is Observer<*> && that is FunctionAdapter && (function as ReviewStateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			4 -> that is Observer<*> && that is FunctionAdapter && (function as EditRouteStateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			5 -> that is Observer<*> && that is FunctionAdapter && (function as EditStepStateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			6 -> that is Observer<*> && that is FunctionAdapter && (function as MyRoutesFragmentObserver) == (that as FunctionAdapter).getFunctionDelegate()
			9 -> that is Observer<*> && that is FunctionAdapter && (function as EditProfileStateHandler) == (that as FunctionAdapter).getFunctionDelegate()
			10 -> that is Observer<*> && that is FunctionAdapter && (function as UserReviewsCallback) == (that as FunctionAdapter).getFunctionDelegate()
			else -> that is Observer<*> && that is FunctionAdapter && (function as RoutesManagementHandler) == (that as FunctionAdapter).getFunctionDelegate()
		}
		
	}
	
	/**
	 * Exposes the wrapped callback for other adapters' equals checks. The casts only narrow the
	 * static type and return the same object.
	 */
	override fun getFunctionDelegate(): Function<*> {
		return when(kind) {
			0 -> function as FavoritesFragmentLambda
			2 -> function as ReportStateObserver
			3 -> function as ReviewStateObserver
			4 -> function as EditRouteStateObserver
			5 -> function as EditStepStateObserver
			6 -> function as MyRoutesFragmentObserver
			9 -> function as EditProfileStateHandler
			10 -> function as UserReviewsCallback
			else -> function as RoutesManagementHandler
		}
	}

	/**
	 * Hashes the wrapped function, so hashCode agrees with equals, which also compares the
	 * functions.
	 */
	override fun hashCode(): Int {
 		return when(kind) {
			0 -> (function as FavoritesFragmentLambda).hashCode()
			2 -> (function as ReportStateObserver).hashCode()
			3 -> (function as ReviewStateObserver).hashCode()
			4 -> (function as EditRouteStateObserver).hashCode()
			5 -> (function as EditStepStateObserver).hashCode()
			6 -> (function as MyRoutesFragmentObserver).hashCode()
			9 -> (function as EditProfileStateHandler).hashCode()
			10 -> (function as UserReviewsCallback).hashCode()
			else -> (function as RoutesManagementHandler).hashCode()
		}
	}
}
