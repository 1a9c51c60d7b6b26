package unnamed;

import javax.microedition.rms.RecordStore;

public final class RecordHelper
{
	private RecordStore store=null;
	private int recordCount;
	private String name;

	public RecordHelper(String storeName)
	{
		name=storeName;
	}
	/**
	 * Opens the store, creating it if needed, counts its records and closes it again. Any failure
	 * is reported as false.
	 */
	public final boolean exists()
	{
		try
		{
			store=RecordStore.openRecordStore(name,true);

			recordCount=store.getNumRecords();

			store.closeRecordStore();

			if(recordCount!=0)	return true;
			else				return false;
		}
		catch(Exception e)	{return false;}
	}
	public final boolean ensureStore()
	{
		try
		{
			store=RecordStore.openRecordStore(name,true);
			store.closeRecordStore();

			return true;
		}
		catch(Exception e)	{return false;}
	}
	/**
	 * addRecord, setRecord and read need an open store. Open failures are swallowed and leave
	 * store as it was.
	 */
	public final void open()
	{
		try
		{
			store=RecordStore.openRecordStore(name,true);
		}
		catch(Exception e)	{}
	}
	public final void openStoreReadOnly()
	{
		try
		{
			store=RecordStore.openRecordStore(name,false);
		}
		catch(Exception e)	{}
	}
	public final void close()
	{
		try
		{
			store.closeRecordStore();
		}
		catch(Exception e)	{}
	}
	public final int addRecord(String data)
	{
		// read turns each byte into one char, so only single-byte text such as decimal digits
		// reads back as written.
		byte[] buffer=data.getBytes();

		try
		{
			return store.addRecord(buffer,0,buffer.length);
		}
		catch(Exception e)	{return -1;}
	}
	public final void setRecord(int index,String data)
	{
		byte[] buffer=data.getBytes();

		try
		{
			store.setRecord(index,buffer,0,buffer.length);
		}
		catch(Exception e)	{}
	}
	/**
	 * Returns -1 on any failure, including text that is not a number, so a stored -1 looks the
	 * same as an error.
	 */
	public final int read(int index)
	{
		try
		{
			byte[] buffer=store.getRecord(index);
			char[] charBuffer=new char[buffer.length];

			for(int i=0;i<buffer.length;i++)	charBuffer[i]=(char)buffer[i];

			return Integer.valueOf(String.valueOf(charBuffer)).intValue();
		}
		catch(Exception e)	{return -1;}
	}
}
