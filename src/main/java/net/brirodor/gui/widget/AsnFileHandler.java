/*
 * File view that reads the whole file, decodes it as tag-length-value elements and shows one
 * element per line in a read-only monospaced area. Constructed elements recurse with two more
 * spaces of indent. Primitive values print as text, an OID or hex. Running off the end of the data
 * is reported as truncated input.
 */
package net.brirodor.gui.widget;

import java.awt.Font;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.brirodor.asn.support.AsnOIDFormatterImpl;

/** A DER/BER file as an indented list of its tags and values */
public class AsnFileHandler extends FileHandler
{
	/**
	 * Universal type names, indexed by tag number.
	 */
	private static final String[] NAMES = ("EOC,BOOLEAN,INTEGER,BIT STRING,OCTET STRING,NULL,OBJECT IDENTIFIER," +
		"ObjectDescriptor,EXTERNAL,REAL,ENUMERATED,EMBEDDED PDV,UTF8String,RELATIVE-OID,[14],[15],SEQUENCE,SET," +
		"NumericString,PrintableString,T61String,VideotexString,IA5String,UTCTime,GeneralizedTime,GraphicString," +
		"VisibleString,GeneralString,UniversalString,CHARACTER STRING,BMPString").split(",");

	private static final String[] CLASSES = { "", "APPLICATION ", "", "PRIVATE " };


	@Override
	protected JComponent createComponent() throws IOException
	{
		byte[] Data = Files.readAllBytes(getFile().toPath());
		StringBuilder Text = new StringBuilder();
		try
		{
			parse(Data, 0, Data.length, "", Text);
		}
		catch (IndexOutOfBoundsException xcEnd)
		{
			throw new IOException("truncated ASN.1 data");
		}
		JTextArea Area = new JTextArea(Text.toString());
		Area.setEditable(false);
		Area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		return new JScrollPane(Area);
	}


	private static void parse(byte[] pData, int pStart, int pEnd, String pIndent, StringBuilder pText) throws IOException
	{
		int Pos = pStart;
		while (Pos < pEnd)
		{
			int Tag = pData[Pos++] & 0xff;
			int Number = Tag & 0x1f;
			// High tag numbers follow in base-128 bytes, the last one without the top bit: 1F 81
			// 00 gives 128.
			if (Number == 0x1f)
			{
				for (Number = 0; (pData[Pos] & 0x80) != 0; Pos++)
					Number = Number << 7 | pData[Pos] & 0x7f;
				Number = Number << 7 | pData[Pos++];
			}
			int Length = pData[Pos++] & 0xff;
			// Only definite lengths are handled.
			if (Length == 0x80)
				throw new IOException("indefinite length at " + Pos);
			// Long form: the low bits count the big-endian length bytes, so 82 01 00 gives 256; a
			// negative result means the length overflowed.
			if (Length > 0x80)
			{
				int Count = Length - 0x80;
				for (Length = 0; Count > 0; Count--)
					Length = Length << 8 | pData[Pos++] & 0xff;
			}
			if (Length < 0 || Pos + Length > pEnd)
				throw new IOException("bad length at " + Pos);

			// Tags below 0x40 are universal. Others show their class from the top two bits, and
			// context-specific prints as a bare number: A0 gives [0].
			boolean Universal = Tag < 0x40 && Number < NAMES.length;
			pText.append(pIndent).append(Universal ? NAMES[Number] : "[" + CLASSES[Tag >> 6] + Number + "]");
			// Bit 0x20 marks constructed content. 30 03 02 01 05 prints SEQUENCE (len 3) and,
			// indented below it, INTEGER 05.
			if ((Tag & 0x20) != 0)
			{
				pText.append(" (len ").append(Length).append(")\n");
				parse(pData, Pos, Pos + Length, pIndent + "  ", pText);
			}
			else
				pText.append(' ').append(Universal ? format(Number, pData, Pos, Length) : hex(pData, Pos, Length)).append('\n');
			Pos += Length;
		}
	}


	private static String format(int pNumber, byte[] pData, int pPos, int pLength)
	{
		if (pNumber == 6)
		{
			StringBuilder Oid = new StringBuilder();
			long Value = 0;
			for (int Index = pPos; Index < pPos + pLength; Index++)
			{
				Value = Value << 7 | pData[Index] & 0x7f;
				if (pData[Index] >= 0)
				{
					// The first subidentifier holds two arcs, the first capped at 2. For 2A 86 48,
					// 42 gives 1.2, then 6·128+72 gives 840, so the result is 1.2.840.
					if (Oid.length() == 0)
						Oid.append(Math.min(Value / 40, 2)).append('.').append(Value - Math.min(Value / 40, 2) * 40);
					else
						Oid.append('.').append(Value);
					Value = 0;
				}
			}
			return AsnOIDFormatterImpl.format(Oid.toString());
		}
		// UTF8String is read as UTF-8, BMPString as UTF-16BE and tags 18 to 27 as Latin-1; the
		// rest print in hex.
		if (pNumber == 12 || pNumber >= 18 && pNumber <= 27 || pNumber == 30)
			return new String(pData, pPos, pLength, (pNumber == 12) ? StandardCharsets.UTF_8 :
				(pNumber == 30) ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
		return hex(pData, pPos, pLength);
	}


	private static String hex(byte[] pData, int pPos, int pLength)
	{
		StringBuilder Hex = new StringBuilder();
		// Two uppercase hex digits per byte: 0A FF gives 0AFF.
		for (int Index = pPos; Index < pPos + pLength; Index++)
			Hex.append(String.format("%02X", pData[Index]));
		return Hex.toString();
	}
}
