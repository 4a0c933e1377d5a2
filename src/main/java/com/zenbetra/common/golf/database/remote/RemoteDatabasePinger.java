/*
 * Runs a single ping of the remote database on its own thread, sending the application version,
 * the usingDorvotor flag and the username, and logs only when the ping returns true.
 */
package com.zenbetra.common.golf.database.remote;

import com.zenbetra.common.data.ApplicationData;
import com.zenbetra.common.golf.data.GolfUserData;

import java.util.logging.Logger;

public class RemoteDatabasePinger extends Thread {
	
	private static final Logger logger = Logger.getLogger("RemoteDatabasePinger");
	
	private static RemoteDatabaseAdapter remoteAdapter = null;
	
	public RemoteDatabasePinger() {
		// The adapter is static, so the first pinger created builds it and later pingers reuse it.
		if (remoteAdapter==null)
			remoteAdapter = new RemoteDatabaseAdapter();
	}
	
	public void run() {
		try {
			boolean pinged = remoteAdapter.ping(ApplicationData.getVersion(), GolfUserData.usingDorvotor(), GolfUserData.getUsername());			
			if (pinged) {
				logger.info("Pinged!!");
			}			
		} catch (Exception e) {
			
		}
	}
	
}
