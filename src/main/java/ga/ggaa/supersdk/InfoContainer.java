/*
 * A serializable, string-keyed HashMap whose get and getString return an empty string for absent
 * keys instead of null.
 */
package ga.ggaa.supersdk;

import java.io.Serializable;
import java.util.HashMap;

public class InfoContainer extends HashMap<String, Object> implements
		Serializable
{
	private static final long serialVersionUID = 1L;

	public InfoContainer()
	{
		super();
	}

	@Override
	public Object get(Object key)
	{

		// This tests the key, not the value, so a key stored with null still returns null.
		if (!super.containsKey(key))
			return "";
		return super.get(key);
	}

	public String getString(Object key)
	{

		if (!super.containsKey(key))
			return "";
		return super.get(key).toString();
	}

	@Override
	public Object put(String key, Object value)
	{

		return super.put(key, value);
	}

	public void putInt(String key, int value)
	{

		super.put(key, value);
	}

	public void putString(String key, String value)
	{

		super.put(key, value);
	}

}
