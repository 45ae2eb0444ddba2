package com.quavilio.decoders.shapefile;

/**
 * A descriptor for a DBF field
 */
public class DBFFieldDescriptor
{
	
	private String _name;
	private byte _typeIdentifier;
	private int _fieldLength;
	
	/**
	 * Get the name of the field defined.
	 */
	public String getName()
	{
		return _name;
	}
	
	/**
	 * Set the name of the field.
	 */
	public void setName(String name)
	{
		_name = name;
	}
	
	/**
	 * Get the type identifier character.  For example 'C' for character
	 * or 'N' for numeric.
	 */
	public byte getTypeIdentifier()
	{
		return _typeIdentifier;
	}
	
	/**
	 * Set the type identifier of this field.
	 */
	public void setTypeIdentifier(byte typeIdentifier)
	{
		this._typeIdentifier = typeIdentifier;
	}
	
	/**
	 * Get the width/length of this field.  For character types this
	 * is the maximum number of characters.  For numeric types this
	 * is the maximum number of digits to represent.
	 */
	public int getFieldLength()
	{
		return _fieldLength;
	}
	
	/**
	 * Set the length for this field.
	 */
	public void setFieldLength(int fieldLength)
	{
		this._fieldLength = fieldLength;
	}
	
}
