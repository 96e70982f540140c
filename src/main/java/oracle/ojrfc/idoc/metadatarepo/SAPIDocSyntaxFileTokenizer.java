package oracle.ojrfc.idoc.metadatarepo;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocIOException;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;

/**
 * Reads a syntax file one line at a time and turns each line into a token. Blank lines and lines
 * with an unrecognized key yield no token, so callers see only section starts, section ends and
 * known key/value pairs. One token can be pushed back for lookahead.
 */
final class SAPIDocSyntaxFileTokenizer
{
   private LineNumberReader reader;
   /**
    * Holds at most one token handed back by pushBack. nextToken returns it before reading any
    * further line.
    */
   private SAPIDocSyntaxFileToken pushBackToken = null;

   // SAPIDocSyntaxFileTokenizer - implement a tokenizer for syntax files
   public SAPIDocSyntaxFileTokenizer(Reader reader)
   {
      this.reader = new LineNumberReader(reader);
   }

   // createToken - create a syntax file token object depending on
   // the line input
   private SAPIDocSyntaxFileToken createToken(String line)
      throws SAPIDocSyntaxFileSyntaxErrorException
   {
      // remove blanks
      line = line.trim();

      // if length is 0: empty line, no token
      if (line.length() == 0)
      {
         return null;
      }

      // if line starts with "BEGIN_": return a section start
      // token
      else if (line.startsWith("BEGIN_"))
      {
         return new SAPIDocSyntaxFileSectionStartToken(line);
      }

      // if line starts with "END_": return a section end
      // token
      else if (line.startsWith("END_"))
      {
         return new SAPIDocSyntaxFileSectionEndToken(line);
      }
      
      // else it is a key value line
      else
      {
         // separate line into key and value
         String[] keyValueLine = 
            SAPIDocSyntaxFileKeyValueToken.separateKeyValueLine(line);

         // interpret key
         Integer key = SAPIDocSyntaxFileToken.mapKeyKeywordToKey(keyValueLine[0]);

         // if key could not be recognized: line is ignored, no token
         if (key == null)
         {
            // An unknown key is skipped rather than treated as a syntax error.
            return null;
         }

         // otherwise return key value token
         else
         {
            return new SAPIDocSyntaxFileKeyValueToken(key.intValue(), keyValueLine[1]);
         }
      }
   }

   // nextToken - return next syntax token
   public SAPIDocSyntaxFileToken nextToken()
      throws SAPIDocIOException, SAPIDocSyntaxFileSyntaxErrorException
   {
      // check if old token exists (is pushed back)
      if (pushBackToken != null)
      {
         // if yes => return old token
         SAPIDocSyntaxFileToken oldToken = pushBackToken;
         pushBackToken = null;
         return oldToken;
      }

      // otherwise read another line
      SAPIDocSyntaxFileToken token = null;

      // Loops because createToken returns null for blank and unrecognized lines. Only a real token
      // or end of file ends the loop.
      while (token == null)
      {
         String line = null;
         try
         {
            line = reader.readLine();
         }
         catch(IOException e)
         {
            throw new SAPIDocIOException("io error: failed " +
               "while reading syntax file", e);
         }

         // is end of file reached?
         if (line == null)
         {
            return null;
         }

         token = createToken(line);
      }

      // and return its token
      return token;
   }

   // expectToken - same as nextToken, but expects a token of a 
   // certain class and throws an exception if an other token is
   // returned
   public SAPIDocSyntaxFileToken expectToken(Class expectedClass, 
      String description) throws SAPIDocIOException,
      SAPIDocSyntaxFileSyntaxErrorException
   {
      // get next token
      SAPIDocSyntaxFileToken token = nextToken();

      // if token is null => unexpected end of file
      if (token == null)
      {
         throw new SAPIDocSyntaxFileSyntaxErrorException
            ("syntax error: unexpected end of file (" + description + ")");
      }

      // if token is not of expected class => unexpected token
      else if (token.getClass() != expectedClass)
      {
         throw new SAPIDocSyntaxFileSyntaxErrorException
            ("syntax error: " + description);
      }

      // if ok => return token
      else
      {
         return token;
      }
   }

   // pushBack - push back a token
   public void pushBack(SAPIDocSyntaxFileToken token)
      throws SAPIDocInternalErrorException
   {
      // Only one token of lookahead is allowed, so a second pushBack before nextToken throws.
      // Pushing back null leaves the slot empty, and the next call reads from the file again.
      if (pushBackToken != null)
         throw new SAPIDocInternalErrorException("error: no token push back " +
            "possible");

      pushBackToken = token;
   }

   // getLineNumber - get current line number
   public int getLineNumber()
   {
      // Counts the lines read so far. pushBack reads nothing, so this stays the line of the most
      // recently read token, even when that token has been pushed back.
      return reader.getLineNumber();
   }

   /**
    * Prints every token of the file named in args[0], each with its line number.
    */
   public static void main(String[] args)
      throws IOException, SAPIDocException
   {
      FileReader reader = new FileReader(args[0]);
      SAPIDocSyntaxFileTokenizer tokenizer = new SAPIDocSyntaxFileTokenizer(reader);
      
      SAPIDocSyntaxFileToken token;
      
      while ((token = tokenizer.nextToken()) != null)
      {
         System.out.println(tokenizer.getLineNumber() + ":\t" + token);
      }
   }
}
