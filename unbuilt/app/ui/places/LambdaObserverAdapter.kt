// The kinds of app.ui.places.LambdaObserverAdapter kept out of its when (onChanged, equals,
// functionDelegate and hashCode lines in that order): 1, 8, else, whose StateObserver/EventObserver
// exist nowhere and that no caller passes.
package app.ui.places

import app.events.EventObserver
import app.observers.StateObserver

			/**
			 * Kinds 1 and 8 both treat function as a StateObserver; every other kind treats it as
			 * an EventObserver.
			 */
			1 -> (function as StateObserver).invoke(value)
			8 -> (function as StateObserver).invoke(value)
			else -> (function as EventObserver).invoke(value)
			/**
			 * Two adapters are equal when their delegates are equal; kind itself is not compared.
			 */
			1 -> that is Observer<*> && that is FunctionAdapter && (function as StateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			8 -> that is Observer<*> && that is FunctionAdapter && (function as StateObserver) == (that as FunctionAdapter).getFunctionDelegate()
			else -> that is Observer<*> && that is FunctionAdapter && (function as EventObserver) == (that as FunctionAdapter).getFunctionDelegate()
			1 -> function as StateObserver
			8 -> function as StateObserver
			else -> function as EventObserver
			/**
			 * The hash is the delegate's, which matches equals comparing delegates.
			 */
			1 -> (function as StateObserver).hashCode()
			8 -> (function as StateObserver).hashCode()
			else -> (function as EventObserver).hashCode()
