package com.melvozo.campernight.service

/**
 * The server answered with an error body; its reason is the message shown to the user.
 */
class RemoteServiceHttpError(val customError: ServerErrorResponse) : Error(customError.reason)
