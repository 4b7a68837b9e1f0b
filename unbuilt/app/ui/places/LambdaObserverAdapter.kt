// The kinds of app.ui.places.LambdaObserverAdapter whose observers are not in the build yet (onChanged,
// equals, functionDelegate and hashCode lines in that order), kept here until they are.
package app.ui.places

import app.events.EventObserver
import app.observers.StateObserver
import app.placedetails.ui.ReportStateObserver
import app.review.ui.ReviewStateObserver
import app.userprofile.EditProfileStateHandler
import app.userprofile.UserReviewsCallback

			0 -> (function as FavoritesFragmentLambda).invoke(value)
			1 -> (function as StateObserver).invoke(value)
			2 -> (function as ReportStateObserver).invoke(value)
			3 -> (function as ReviewStateObserver).invoke(value)
			8 -> (function as StateObserver).invoke(value)
			9 -> (function as EditProfileStateHandler).invoke(value)
			10 -> (function as UserReviewsCallback).invoke(value)
			else -> (function as EventObserver).invoke(value)
			0 -> that is Observer<*> && that is FunctionAdapter && (function as FavoritesFragmentLambda) == (that as FunctionAdapter).getFunctionDelegate()
			1 -> that is Observer<*> && that is FunctionAdapter && (function as StateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			2 -> that is Observer<*> && that is FunctionAdapter && (function as ReportStateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			3 -> that is Observer<*> && that is FunctionAdapter && (function as ReviewStateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			8 -> that is Observer<*> && that is FunctionAdapter && (function as StateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			9 -> that is Observer<*> && that is FunctionAdapter && (function as EditProfileStateHandler) == (that as FunctionAdapter).getFunctionDelegate()
			10 -> that is Observer<*> && that is FunctionAdapter && (function as UserReviewsCallback) == (that as FunctionAdapter).getFunctionDelegate()
			else -> that is Observer<*> && that is FunctionAdapter && (function as EventObserver) == (that as FunctionAdapter).getFunctionDelegate()
			0 -> function as FavoritesFragmentLambda
			1 -> function as StateObserver
			2 -> function as ReportStateObserver
			3 -> function as ReviewStateObserver
			8 -> function as StateObserver
			9 -> function as EditProfileStateHandler
			10 -> function as UserReviewsCallback
			else -> function as EventObserver
			0 -> (function as FavoritesFragmentLambda).hashCode()
			1 -> (function as StateObserver).hashCode()
			2 -> (function as ReportStateObserver).hashCode()
			3 -> (function as ReviewStateObserver).hashCode()
			8 -> (function as StateObserver).hashCode()
			9 -> (function as EditProfileStateHandler).hashCode()
			10 -> (function as UserReviewsCallback).hashCode()
			else -> (function as EventObserver).hashCode()
