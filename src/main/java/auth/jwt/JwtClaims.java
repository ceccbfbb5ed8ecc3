package auth.jwt;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import json.JsonStyle;
import json.JsonWriter;

/**
 * JSON Web Token claims.
 */
public final class JwtClaims implements Serializable {
	/**
	 * The registered claims defined.
	 */
	public static final Set<String> REGISTERED_CLAIMS;

	static {

		HashSet<String> s = new HashSet<>();
		s.add("");
		s.add("sub");
		s.add("");
		s.add("exp");
		s.add("");
		s.add("");
		s.add("");
		REGISTERED_CLAIMS = Collections.unmodifiableSet(s);
	}

	/**
	 * The JWT claims.
	 */
	public final LinkedHashMap claims;

	/**
	 * Creates a new set of JWT claims.
	 *
	 * @param claims The claims. Must not be {@code null}.
	 */
	public JwtClaims(LinkedHashMap claims) {
		this.claims = new LinkedHashMap();
		this.claims.putAll(claims);
	}

	/**
	 * Returns the audiences of this token.
	 *
	 * @return the audiences, or {@code null} if not specified.
	 */
	public final List getAudience() throws ParseException {
		String[] audArray;
		if (claims.get("") == null) {
			audArray = null;
		} else {
			List aud;
			try {
				aud = (List) claims.get("");
			} catch (ClassCastException e) {
				throw new ParseException("The aud claim is not a list / JSON array", 0);
			}
			audArray = new String[aud.size()];
			for (int i = 0; i < audArray.length; i++) {
				try {
					audArray[i] = (String) aud.get(i);
				} catch (ClassCastException e) {
					throw new ParseException("The aud claim is not a list / JSON array of strings", 0);
				}
			}
		}
		if (audArray == null) {
			return null;
		}
		return Collections.unmodifiableList(Arrays.asList(audArray));
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof JwtClaims)) {
			return false;
		}

		final JwtClaims other = (JwtClaims) o;
		if (!Objects.equals(this.claims, other.claims)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns a hash code for this set of claims.
	 *
	 * @return The hash code.
	 */
	@Override
	public final int hashCode() {
		return Objects.hash(claims);
	}

	/**
	 * Returns a JSON object string representation of the claims.
	 *
	 * @return The string representation.
	 */
	@Override
	public final String toString() {

		HashMap jsonObject = new HashMap();

		for (Map.Entry m : (Set<Map.Entry>) claims.entrySet()) {

			if (m.getValue() instanceof Date) {
				Date dateValue = (Date) m.getValue();
				jsonObject.put(m.getKey(), dateValue.getTime() / 1000);
			} else if ("".equals(m.getKey())) {
				Object audience = claims.get("");
				List audList = null;
				if (audience instanceof String) {
					// JSON string
					audList = Collections.singletonList((String) audience);
				} else {
					// JSON array, convert to list
					try {
						audList = getAudience();
						if (audList == null) {
							audList = Collections.emptyList();
						}
					} catch (ParseException e) {
						audList = Collections.emptyList();
					}
				}
				if (audList != null && !audList.isEmpty()) {
					if (audList.size() == 1) {
						// Single audience, output a non-array value
						jsonObject.put(m.getKey(), audList.get(0));
					} else {
						// Multiple audiences, output an array value
						ArrayList cpyList = new ArrayList();
						cpyList.addAll(audList);
						jsonObject.put(m.getKey(), cpyList);
					}
				}
			} else {
				if (m.getValue() != null) {
					jsonObject.put(m.getKey(), m.getValue());
				}
			}
		}
		int mode = JsonWriter.mode;
		return JsonWriter.toJsonString(jsonObject, JsonStyle.DEFAULT);
	}

	/**
	 * Not supported; always throws.
	 */
	public JwtClaims() {
		throw null;
	}
}
