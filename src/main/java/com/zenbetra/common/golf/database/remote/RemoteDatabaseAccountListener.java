package com.zenbetra.common.golf.database.remote;

/**
 * Only called when the account test succeeds, so the value is always true.
 */
public interface RemoteDatabaseAccountListener {

	/**
	 * Called by the AccountTester when the account is valid.
	 */
	public void validAccount(boolean valid);
	
}
