package com.zenbetra.common.golf.database.remote;

import com.zenbetra.common.golf.data.GolfUserData;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class RemoteDatabaseAccountTester extends Thread {
	
	private static final Logger logger = Logger.getLogger("RemoteDatabaseAccountTester");
	
	private static RemoteDatabaseAdapter remoteAdapter = null;
	/**
	 * Static, so all testers share one listener list, and a listener already in the list is not
	 * added again. A copy-on-write list, so it can change while a tester walks it.
	 */
	private static CopyOnWriteArrayList<RemoteDatabaseAccountListener> listeners = new CopyOnWriteArrayList<RemoteDatabaseAccountListener>();
	
	public RemoteDatabaseAccountTester() {
		// The adapter is static, so only the first tester to be constructed creates it.
		if (remoteAdapter==null)
			remoteAdapter = new RemoteDatabaseAdapter();
	}
	
	public void addListener(RemoteDatabaseAccountListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(RemoteDatabaseAccountListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
	
	public void run() {
		try {
			boolean valid = remoteAdapter.testAccount(GolfUserData.getUsername(), GolfUserData.getPassword());
			GolfUserData.setValidAccount(valid);
			
			// An invalid result is stored but not sent to listeners, and an exception ends the run
			// with a warning in the log.
			if (valid) {
				logger.info("Valid account!");
				for (RemoteDatabaseAccountListener r : listeners) {
					r.validAccount(valid);
				}				
			}			
		} catch (Exception e) {
			logger.warning("Account test failed: " + e);
		}
	}
	
}
