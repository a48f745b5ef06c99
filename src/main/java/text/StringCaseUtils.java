package text;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

/**
 * Utilities for case conversion.
 *
 */
public class StringCaseUtils {

  /**
   * Swaps the case of each character. Upper and title case characters become
   * lower case; lower case characters become title case after whitespace and
   * upper case elsewhere.
   *
   * @param str the str to convert, may be null.
   *
   * @return null if null String input or the converted String.
   *
   */
  public static String swapCase(String str) {
    if(StringUtils.isEmpty(str)) {
       return str;
    }
    char[] arr = str.toCharArray();
    boolean capitalizedNext = true;
    
    for(int i = 0; i < arr.length; i++) {
      char c = arr[i];
      if(Character.isUpperCase(c)) {
         arr[i] = Character.toLowerCase(c);
         capitalizedNext = false;
         continue;
      }
      if(Character.isTitleCase(c)) {
         arr[i] = Character.toLowerCase(c);
         capitalizedNext = false;
         continue;
      }
      if(Character.isLowerCase(c)) {
        if (capitalizedNext) {
           arr[i] = Character.toTitleCase(c);
        } else {
           arr[i] = Character.toUpperCase(c);
        }
        capitalizedNext = false;
        continue;
      }
      capitalizedNext = Character.isWhitespace(c);
    }
    return new String(arr);
  }
  
  /**
   * Capitalizes the entire String like a title of a book.
   *
   * @param input the String to capitalize, may be null.
   *
   * @return null if null String input or the capitalized String.
   *
   */
  public static String capitalizeFully(String input) {
     return capitalizeFullyDelimited(input, null);
  }

  /**
   * Capitalizes the first character of each whitespace separated word.
   *
   * @param input the String to capitalize, may be null.
   *
   * @return null if null String input or the capitalized String.
   *
   */
  public static String capitalize(String input) {
     return capitalizeDelimited(input, null);
  }
  
  /**
   * Uncapitalizes the first character of each whitespace separated word.
   *
   * @param input the String to uncapitalize, may be null.
   *
   * @return null if null String input or the uncapitalized String.
   *
   */
  public static String uncapitalize(String input) {
     return uncapitalizeDelimited(input, null);
  }

  /**
   * Extracts the initial letters from each word in the String.
   *
   * <pre>
   * StringCaseUtils.initials(null)               = null
   * StringCaseUtils.initials("")                 = ""
   * StringCaseUtils.initials("Quick Brown Fox")  = "QBF"
   * StringCaseUtils.initials("Quick B.Fox")      = "QB"
   * </pre>
   *
   * @param str  the String to get initials from, may be null.
   *
   * @return String of initial letters, null if null String input.
   *
   */
  public static String initials(String str) {
    return initialsDelimited(str, null);
  }

  /**
   * Wraps a String at space characters, using the system line separator.
   * Very long words, such as URLs will not be
   * wrapped.  Line that are already shorter than
   * <code>wrapLength</code> characters are left untouched.
   *
   * <p>NOTE: This method does not guarantee that lines won't exceed
   * <code>wrapLength</code>.  Long words will not be wrapped, hence
   * lines with long words will be longer than
   * <code>wrapLength</code>.</p>
   *
   * @param input  the String to wrap, may be null.
   * @param wrapLength the column to wrap the words at, less than 1 is treated as 1.
   *
   * @return null if null String input, otherwise the wrapped String.
   *
   */
  public static String wrap(String input, int wrapLength) {
    return wrapWithSeparator(input, wrapLength, null, false);
  }
  
  private static boolean isDelimiter(char ch, char[] delimiters) {
    if (delimiters == null) {
      return Character.isWhitespace(ch);
    }

    for (char delimiter : delimiters) {
      if (ch == delimiter) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Wraps a single line of text, identifying words by <code>' '</code>.
   *
   * <p>New lines will be separated by the specified newLineString.</p>
   *
   * @param newLineString1
   *            the line separator to insert, null means the system line separator
   * @param wrapLongWords
   *            controls whether words longer than the column should be wrapped
   * @return line with newlines inserted, null if null input
   */
  public static String wrapWithSeparator(
      String input, 
      int wrapLength,
      String newLineString1, 
      boolean wrapLongWords) {
    if (input == null) {
      return null;
    }
    
    String newLineString = newLineString1;
    if (newLineString == null) {
      newLineString = SystemUtils.LINE_SEPARATOR;
    }
    
    int wrapCol = wrapLength;
    if (wrapCol < 1) {
      wrapCol = 1;
    }
    
    int inputLineLength = input.length();
    int offset = 0;
    StringBuilder wrappedLine = new StringBuilder(inputLineLength + 32);
    while (inputLineLength - offset > wrapCol) {
      if (input.charAt(offset) == ' ') {
        offset++;
        continue;
      }
      int spaceToWrapAt = input.lastIndexOf(' ', wrapCol + offset);

      if (spaceToWrapAt >= offset) {
        // normal case
        wrappedLine.append(input.substring(offset, spaceToWrapAt));
        wrappedLine.append(newLineString);
        offset = spaceToWrapAt + 1;
      } else {
        // really long word or URL
        if (wrapLongWords) {
          // wrap really long word one line at a time
          wrappedLine.append(input.substring(offset, wrapCol + offset));
          wrappedLine.append(newLineString);
          offset += wrapCol;
        } else {
          // do not wrap really long word, just extend beyond limit
          spaceToWrapAt = input.indexOf(' ', wrapCol + offset);
          if (spaceToWrapAt >= 0) {
            wrappedLine.append(input.substring(offset, spaceToWrapAt));
            wrappedLine.append(newLineString);
            offset = spaceToWrapAt + 1;
          } else {
            wrappedLine.append(input.substring(offset));
            offset = inputLineLength;
          }
        }
      }
    }

    // Whatever is left in line is short enough to just pass through
    wrappedLine.append(input.substring(offset));

    return wrappedLine.toString();
  }

  /**
   * Capitalizes all the delimiter separated words in a String. Only the first
   * letter of each word is changed. To convert the rest of each word to
   * lowercase at the same time, use
   * {@link #capitalizeFullyDelimited(String, char[])}.
   *
   * @param str  the String to capitalize, may be null.
   * @param delimiters  set of characters to determine capitalization, null means whitespace.
   *
   * @return null if null String input or the capitalized String.
   *
   */
  public static String capitalizeDelimited(String str, char... delimiters) {
     int delimLen = delimiters == null ? -1 : delimiters.length;
    
    if (StringUtils.isEmpty(str) || delimLen == 0) {
      return str;
    }
    char[] buffer = str.toCharArray();
    boolean capitalizeNext = true;
    
    for (int i = 0; i < buffer.length; i++) {
      char ch = buffer[i];
      if (isDelimiter(ch, delimiters)) {
        capitalizeNext = true;
        continue;
      }
      if (capitalizeNext) {
        buffer[i] = Character.toTitleCase(ch);
        capitalizeNext = false;
      }
    }
    return new String(buffer);
  }

  /**
   * Converts all the delimiter separated words in a String to be capitalized.
   *
   * <pre>
   * StringCaseUtils.capitalizeFullyDelimited(null, null)            = null
   * StringCaseUtils.capitalizeFullyDelimited("", null)              = ""
   * StringCaseUtils.capitalizeFullyDelimited("i am fine.", null)    = "I Am Fine."
   * StringCaseUtils.capitalizeFullyDelimited("i aM.fine.", {'.'})   = "I am.Fine."
   * </pre>
   * @param str  the String to capitalize fully, may be null.
   * @param delimiters  set of characters to determine capitalization, null means whitespace.
   *
   * @return capitalized String, null if null String input.
   *
   */
  public static String capitalizeFullyDelimited(String str, char... delimiters) {
    int delimLen = delimiters == null ? -1 : delimiters.length;
    if (StringUtils.isEmpty(str) || delimLen == 0) {
      return str;
    }
    str = str.toLowerCase();
    return capitalizeDelimited(str, delimiters);
  }
  
  /**
   * Extracts the initial letters from each word in the String. The first letter of the string and all first letters
   * after the defined delimiters are returned as a new string. Their case is not changed.
   * <p/>
   * If the delimiters array is null, then Whitespace is used. Whitespace is defined by {@link Character#isWhitespace(char)}.
   * A <code>null</code> input String returns <code>null</code>. An empty delimiter array returns an empty String.
   *
   * @param str  the string to get initials from, may be null.
   * @param delimiters  set of characters to determine words, null means whitespace.
   *
   * @return String of initial characters, null if null String input.
   *
   */
  public static String initialsDelimited(String str, char... delimiters) {
    if (StringUtils.isEmpty(str)) {
      return str;
    }
    if (delimiters != null && delimiters.length == 0) {
      return "";
    }
    
    int strLen = str.length();
    char[] buf = new char[strLen / 2 + 1];
    int count = 0;
    boolean lastWasGap = true;
    
    for (int i = 0; i < strLen; i++) {
      char ch = str.charAt(i);
      if (isDelimiter(ch, delimiters)) {
        lastWasGap = true;
      } else if (lastWasGap) {
        buf[count++] = ch;
        lastWasGap = false;
      }
    }
    
    return new String(buf, 0, count);
  }

  /**
   * Uncapitalizes all the delimiter separated words in a String. Only the first
   * letter of each word is changed.
   *
   * @param str  the String to uncapitalize, may be null.
   * @param delimiters  set of characters to determine uncapitalization, null means whitespace.
   *
   * @return null if null String input or the uncapitalized String.
   *
   */
  public static String uncapitalizeDelimited(String str, char... delimiters) {
  	 int delimLen = delimiters == null ? -1 : delimiters.length;
    if (StringUtils.isEmpty(str) || delimLen == 0) {
      return str;
    }
    
    char[] buffer = str.toCharArray();
    boolean uncapitalizeNext = true;
    
    for (int i = 0; i < buffer.length; i++) {
      char ch = buffer[i];
      if (isDelimiter(ch, delimiters)) {
        uncapitalizeNext = true;
      } else if (uncapitalizeNext) {
        buffer[i] = Character.toLowerCase(ch);
        uncapitalizeNext = false;
      }
    }
    return new String(buffer);
  }

}
