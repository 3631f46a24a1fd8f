package data;

import java.util.HashMap;

/**
 * One JSON object of a server reply, as RequestBuilder.parse returns it.
 */
public class DataMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;
}
