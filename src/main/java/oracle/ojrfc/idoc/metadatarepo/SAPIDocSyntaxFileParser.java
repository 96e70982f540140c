/*
 * Turns the tokenizer's flat token stream into nested sections, which callers walk as enter, read,
 * then exit. A stack of section start tokens records the open sections, so the section type and
 * parameters always refer to the innermost one. Its look-ahead methods read one token and push it
 * back, so the token stays in place for the next call. Callers must handle the key value lines of
 * a section before asking for nested sections. main shows a file's section tree in a Swing window.
 */
package oracle.ojrfc.idoc.metadatarepo;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileReader;
import java.io.IOException;
import java.util.Stack;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocIOException;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;

/**
 * Parser for syntax file format. 
 */
final class SAPIDocSyntaxFileParser
{
 
  /**
   * Codes compared against the getSectionType values of start and end tokens.
   * SAPIDocSyntaxFileToken.mapSectionTypeToKeyword turns them back into keywords for messages.
   */
  public static final int SECTION_TYPE_RECORD_SECTION   = 0;
  public static final int SECTION_TYPE_CONTROL_RECORD   = 1;
  public static final int SECTION_TYPE_DATA_RECORD      = 2;
  public static final int SECTION_TYPE_STATUS_RECORD    = 3;
  public static final int SECTION_TYPE_SEGMENT_SECTION  = 4;
  public static final int SECTION_TYPE_IDOC             = 5;
  public static final int SECTION_TYPE_GROUP            = 6;
  public static final int SECTION_TYPE_SEGMENT          = 7;
  public static final int SECTION_TYPE_FIELDS           = 8;

  
  private SAPIDocSyntaxFileTokenizer tokenizer;

  /**
   * Holds SAPIDocSyntaxFileSectionStartToken objects. enterSection pushes one, exitSection pops
   * one, and the top is the section being parsed.
   */
  private Stack sectionStartTokenStack = new Stack();


  public SAPIDocSyntaxFileParser(SAPIDocSyntaxFileTokenizer tokenizer)
  {
    this.tokenizer = tokenizer;
  }


  /**
   * Returns the section type of the currently parsed section.
   * @return section type of the currently parsed section (see SECTION_TYPE_..., 
   *         e.g. SECTION_TYPE_RECORD_SECTION).
   */
  public int getSectionType() throws SAPIDocInternalErrorException
  {
    // The stack is empty before the first enterSection and after every entered section has been
    // exited.
    if (sectionStartTokenStack.empty())
      throw new SAPIDocInternalErrorException("error: not inside a section");
    return ((SAPIDocSyntaxFileSectionStartToken) sectionStartTokenStack.peek()).
                                                   getSectionType();
  }
  
  
  /**
   * Returns the parameter of the currently parsed section.
   * @return parameters of the currently parsed section.
   */
  public String[] getSectionParameters() throws SAPIDocInternalErrorException
  {
    if (sectionStartTokenStack.empty())
      throw new SAPIDocInternalErrorException("error: not inside a section");
    return ((SAPIDocSyntaxFileSectionStartToken) sectionStartTokenStack.peek()).
                                                   getSectionParameters();
  }
  
  
  /**
   * Fetches the section type of the next section without entering the section.
   * @return section type of next section.
   */
  public int prefetchSectionType()
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    // expectToken fails with a syntax error unless the next token is a section start. Pushing it
    // back leaves the stream unchanged, so a following enterSection reads the same token.
    SAPIDocSyntaxFileToken token = tokenizer.expectToken(SAPIDocSyntaxFileSectionStartToken.class,
                                                         "section start expected");
    tokenizer.pushBack(token);
    return ((SAPIDocSyntaxFileSectionStartToken) token).getSectionType();
  }

  
  /**
   * Fetches the sections parameters of the next section without entering the section.
   * @return section parameters of the next section.
   */
  public String[] prefetchSectionParameters()
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    SAPIDocSyntaxFileToken token = tokenizer.expectToken(SAPIDocSyntaxFileSectionStartToken.class,
                                                         "section start expected");
    tokenizer.pushBack(token);
    return ((SAPIDocSyntaxFileSectionStartToken) token).getSectionParameters();
  }

  
  /**
   * Returns whether a further section is available.
   * @return whether a further section is available
   */
  public boolean hasMoreSections()
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    // A null token means end of input. A start token means a nested or sibling section follows. An
    // end token closes the enclosing section and is left for exitSection. Any other token, for
    // example a key value line that was not consumed, is a syntax error.
    SAPIDocSyntaxFileToken token = tokenizer.nextToken();
    
    if (token == null)
      return false;
    else if (token.getClass() == SAPIDocSyntaxFileSectionStartToken.class)
    {
      tokenizer.pushBack(token);
      return true;
    }
    else if (token.getClass() == SAPIDocSyntaxFileSectionEndToken.class)
    {
      tokenizer.pushBack(token);
      return false;
    }
    else
      throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: section start "
                                   + "or end expected");
  }

  
  /**
   * Enters a new section. 
   */
  public void enterSection()
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    SAPIDocSyntaxFileToken token = 
      tokenizer.expectToken(SAPIDocSyntaxFileSectionStartToken.class,
                            "section start expected");

    // The section counts as entered once the start token has been consumed.
    sectionStartTokenStack.push(token);  // we do not need to check the token type
                                         // as this has already been done by the tokenizer
  }
  

  /**
   * Enters a new section and verifies that it is of a given type (e.g.
   * of type SECTION_TYPE_RECORD_SECTION).
   * @param sectionType the expected section type.
   */
  public void expectSection(int sectionType)
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    enterSection();
    // The start token is already on the stack when this check fails, so the stack is not
    // rebalanced after the error.
    if (getSectionType() != sectionType)
      throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: " +
        SAPIDocSyntaxFileToken.mapSectionTypeToKeyword(sectionType) + " section expected");
  }
  

  /**
   * Leaves a section.
   */
  public void exitSection()
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    // The end token is consumed before the stack is checked, so an unmatched end is still removed
    // from the stream.
    SAPIDocSyntaxFileToken token = tokenizer.expectToken(SAPIDocSyntaxFileSectionEndToken.class,
                                                         "section end expected");
    if (sectionStartTokenStack.empty())
      throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: unexpected section end");

    SAPIDocSyntaxFileSectionStartToken startToken = 
      (SAPIDocSyntaxFileSectionStartToken) sectionStartTokenStack.pop();

    // Start and end must carry the same type code, for example SEGMENT closed by SEGMENT. A
    // SEGMENT start closed by a FIELDS end fails.
    if (startToken.getSectionType() != ((SAPIDocSyntaxFileSectionEndToken) token).getSectionType())
      throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: unexpected section end");
  }
  
  
  /**
   * Enters the next section and skips it including all nested sections.
   */
  public void skipSection()
    throws SAPIDocSyntaxFileSyntaxErrorException,
           SAPIDocIOException,
           SAPIDocInternalErrorException
  {
    // Counts nesting depth starting at 1 for the section just entered. For start A, key values,
    // start B, end B, end A, the level goes 1, 2, 1, 0, and the loop stops on end A.
    enterSection();
     
    // skip section
    int sectionLevel = 1;
    SAPIDocSyntaxFileToken token = null;

    while (sectionLevel != 0)
    {
      token = tokenizer.nextToken();

      // The input ended while at least one section in the skipped range was still open.
      if (token == null)
        throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: unexpected end of file");
      else if (token.getClass() == SAPIDocSyntaxFileSectionStartToken.class)
        sectionLevel++;
      else if (token.getClass() == SAPIDocSyntaxFileSectionEndToken.class)
        sectionLevel--;
    }
    // The loop consumed the matching end token. Pushing it back lets exitSection read it, check
    // its type and pop the stack.
    tokenizer.pushBack(token);
      
    exitSection();
  }


  /**
   * Local test of a class.
   */
  public static void main(String[] args) throws IOException, SAPIDocException
  {
    // Expects the syntax file path as the first argument.
    String fileName = args[0];
    FileReader fileReader = new FileReader(fileName);
    
    // parse and display
    SAPIDocSyntaxFileTokenizer tokenizer = new SAPIDocSyntaxFileTokenizer(fileReader);
    SAPIDocSyntaxFileParser parser = new SAPIDocSyntaxFileParser(tokenizer);

    DefaultMutableTreeNode root = new DefaultMutableTreeNode("ROOT");

    // Stops at end of input. A stray section end at top level also stops it and is left unread.
    while (parser.hasMoreSections())
      root.add(new SyntaxFileTreeNode(parser, tokenizer));

    DefaultTreeModel model = new DefaultTreeModel(root);

    // open tree in JFrame
    SyntaxFileBrowsingTree browsingTree = new SyntaxFileBrowsingTree(model);

    browsingTree.setVisible(true);
    // Closing the window ends the whole JVM, since only this test frame is shown.
    browsingTree.addWindowListener(new WindowAdapter()
                                   {public void windowClosing(WindowEvent e){System.exit(0);}});
  }
  
  
  private final static class SyntaxFileBrowsingTree
    extends JFrame
  {
    public SyntaxFileBrowsingTree(DefaultTreeModel model)
    {
      super("Syntax file browsing tree.");

      setSize(400, 300);
      
      JTree tree = new JTree(model);
      JScrollPane sp = new JScrollPane(tree);
      getContentPane().add(sp, BorderLayout.CENTER);
    }
  }


  private static final class SyntaxFileTreeNode
    extends DefaultMutableTreeNode
  {
    private int      sectionType;
    private String[] sectionParameters;


    public SyntaxFileTreeNode(SAPIDocSyntaxFileParser  parser,
                              SAPIDocSyntaxFileTokenizer tokenizer)
      throws SAPIDocException
    {
      // Enters the section before reading its type and parameters, because both come from the top
      // of the parser's stack. Nested nodes push their own entries, so the values must be taken
      // before recursing.
      parser.enterSection();
      sectionType       = parser.getSectionType();
      sectionParameters = parser.getSectionParameters();
      
      // skip the key value lines of the section
      SAPIDocSyntaxFileToken token = tokenizer.nextToken();

      // Key value lines do not appear in the tree. The first token that is not a key value token
      // is pushed back so hasMoreSections can classify it.
      while (token != null &&
             token.getClass() == SAPIDocSyntaxFileKeyValueToken.class)
        token = tokenizer.nextToken();
      tokenizer.pushBack(token);

      // Builds one child per nested section, depth first. Each child exits its own section before
      // the next is checked.
      while (parser.hasMoreSections())
        add(new SyntaxFileTreeNode(parser, tokenizer));
      
      // Requires the end token of this node's own section.
      parser.exitSection();
    }


    public String toString()
    {
      StringBuffer nodeName = new StringBuffer(
        SAPIDocSyntaxFileToken.mapSectionTypeToKeyword(sectionType));
      
      // The keyword is printed alone when there are no parameters. For keyword K with parameters
      // {"a", "b"}, the result is "K = a b".
      if (sectionParameters.length > 0)
      {
        nodeName.append(" =");
        
        for (int i = 0 ; i < sectionParameters.length ; i++)
        {
          nodeName.append(' ');
          nodeName.append(sectionParameters[i]);
        }
      }
      
      return nodeName.toString();
    }
  }
}
