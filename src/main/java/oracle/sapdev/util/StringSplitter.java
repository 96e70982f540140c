package oracle.sapdev.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** helper class to implement Enumeration methods
 *  using a StringTokenizer taking empty Strings into
 *  account.
 *  An empty-string token is defined as '<separator><separator>'
 *  e.g. "foo;;bar" with the ; as separator.
 */
public final class StringSplitter
    implements Enumeration
{
    StringTokenizer tokenizer;
    private String  separators;
    private boolean hasMoreTokens;

    /** standard constructor, setting up the
     *  tokenizer from the given string and separators
     */
    public StringSplitter(
        String str,
        String delim
    )
    {
        separators = delim;
        // Separators come back as tokens of their own, which is what lets adjacent separators be
        // seen as an empty token.
        tokenizer  = new StringTokenizer(
            str,
            separators,
            true
        );
        hasMoreTokens = true;
    }
    /** return whether there are more elements in the String to be split
     *  @return true if there are; false otherwise
     */
    public boolean hasMoreTokens()
    {
        return hasMoreTokens;
    }
    /** return the next token in the String to be split
     *  @return the String of the next token, i.e. either the string
     *          before the first separator, or an empty string (in the
     *          case there is more than one subsequent separator)
     *  @exception NoSuchElementException if there are no more elements
     *             can be returned
     */
    public String nextToken() throws NoSuchElementException
    {
        if ( !hasMoreTokens )
        {
            throw new NoSuchElementException(
                "error: no more tokens available"
            );
        }
        if ( tokenizer.hasMoreTokens() )
        {
            String token = tokenizer.nextToken();
            // A separator token here means the previous call already consumed a separator, so two
            // were adjacent. "a;;b" with ";" gives "a", "", "b", and ";a" gives "", "a".
            if (  ( token.length() == 1 )
                  && ( separators.indexOf(token) >= 0 ) )
            {
                return "";
            }
            if ( tokenizer.hasMoreTokens() )
            {
                // Consuming the separator after a token makes the next call start at the following
                // token.
                tokenizer.nextToken(); // just skip the token; it's a separator
            }
            else
            {
                hasMoreTokens = false;
            }
            return token;
        }
        else
        {
            // Reached for empty input or after a trailing separator: "" yields one "" token, and
            // "a;" yields "a" then "".
            hasMoreTokens = false;
            return "";
        }
    }
    /** return whether there are more elements in the String to be split
     *  @return true if there are; false otherwise
     */
    public boolean hasMoreElements()
    {
        return hasMoreTokens();
    }
    /** return the next element in the String to be split
     *  @return the String of the next token, i.e. either the string
     *          before the first separator, or an empty string (in the
     *          case there is more than one subsequent separator)
     *  @exception NoSuchElementException if there are no more elements
     *             can be returned
     */
    public Object nextElement() throws NoSuchElementException
    {
        return nextToken();
    }

    public static void main(
        String[] args
    )
    {
        StringSplitter splitter = new StringSplitter( args[0], args[1] );
        while ( splitter.hasMoreTokens() )
        {
            System.out.println(
                "<" + splitter.nextToken() + ">"
            );
        }
    }
}
