package storage;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The application's record store.
 */
public final class Storage {
	
	
	/**
	 * The store, created when missing; null when it cannot be opened.
	 */
	public static RecordStore openStore() {
		try {
			return RecordStore.openRecordStore( "settings", true );
		} catch ( RecordStoreException e ) {
			return null;
		}
	}
	
	
	/**
	 * The record by id, or null when there is none.
	 */
	public static Record readRecord( final RecordStore store, final int id ) {
		try {
			return new Record( store.getRecord( id ) );
		} catch ( RecordStoreException e ) {
			return null;
		}
	}
	
	
}
