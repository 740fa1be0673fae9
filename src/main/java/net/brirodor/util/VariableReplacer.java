/*
 * Replaces ${name} placeholders in a text with values from a map. In strict mode a missing value
 * is an error; otherwise the placeholder stays as written.
 */
package net.brirodor.util;

import java.util.Map;
import java.util.regex.*;

public final class VariableReplacer
{
	/**
	 * The name is everything up to the first '}', so "${a}${b}" gives two matches.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

	private final Map<?, ?> values;

	public VariableReplacer(Map<?, ?> pValues)
	{
		this.values = pValues;
	}

	public String replace(String pText, boolean pStrict) throws ReplacementException
	{
		Matcher Match = VARIABLE.matcher(pText);
		StringBuffer Result = new StringBuffer();
		while (Match.find())
		{
			// The lookup key is the text between the braces. For example, "${dir}/x" with dir=base
			// gives "base/x".
			Object Value = this.values.get(Match.group(1));
			if (Value == null && pStrict)
				throw new ReplacementException(Match.group());
			// quoteReplacement keeps '$' and '\' in values literal. A missing value in non-strict
			// mode puts the original placeholder back.
			Match.appendReplacement(Result, Matcher.quoteReplacement(Value == null ? Match.group() : Value.toString()));
		}
		// Copies the text after the last placeholder.
		Match.appendTail(Result);
		return Result.toString();
	}
}
