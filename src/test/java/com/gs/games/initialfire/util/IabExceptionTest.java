/*
 * Checks that an IabException built from a response code, a message and a cause gives that message
 * both directly and through its IabResult, and keeps the very same cause object.
 */
package com.gs.games.initialfire.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IabExceptionTest {
	@Test
	public void carriesMessageResultAndCause() {
		Exception cause = new IllegalStateException("store down");
		IabException e = new IabException(6, "Purchase failed", cause);
		assertEquals("Purchase failed", e.getMessage());
		assertEquals("Purchase failed", e.getResult().getMessage());
		assertSame(cause, e.getCause());
	}
}
