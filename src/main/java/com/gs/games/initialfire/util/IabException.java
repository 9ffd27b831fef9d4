package com.gs.games.initialfire.util;

/**
 * Exception thrown when something went wrong with in-app billing or an associated platform (such as google
 * play).
 */
public class IabException extends Exception {
	IabResult mResult;

	/**
	 * 购买异常
	 */
	public IabException(IabResult r) {
		this(r, null);
	}

	/**
	 * 购买异常
	 */
	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	/**
	 * 购买异常
	 */
	public IabException(IabResult r, Exception cause) {
		// r must not be null, since its message becomes the exception message; a null result
		// throws NullPointerException before mResult is set.
		super(r.getMessage(), cause);
		mResult = r;
	}

	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	/** Returns the IAB result (error) that this exception signals. */
	public IabResult getResult() {
		return mResult;
	}
}
