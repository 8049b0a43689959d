/*
 * Mutable holder of three strings, an int and a flag; the constructor leaves checked false.
 */
package app.calendar;

public final class Record {

	public String label;
	public String detail;
	public int value;
	public String extra;
	public boolean checked;
	
	public Record(String label, String detail, int value, String extra)
	{
		this.label = label;
		this.detail = detail;
		this.value = value;
		this.extra = extra;
	}
	
}
