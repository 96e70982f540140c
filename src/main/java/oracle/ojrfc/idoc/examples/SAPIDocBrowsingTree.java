/*
 * Shows a Swing window for browsing an IDoc tree: the tree on the left, and on the right a split
 * of a meta data text area above a documentation text area. Each node loads its info lazily, the
 * first time it is expanded or selected, and guards this with hasInfoLoaded so the load runs once.
 * Children that the load adds are reported to the tree model through nodesWereInserted so the
 * JTree displays them. main sets up the meta data repo singleton before it builds the root node,
 * the model and the frame.
 */
package oracle.ojrfc.idoc.examples;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;

import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocInfoNotAvailableException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;
import oracle.ojrfc.idoc.tree.SAPIDocBaseTreeNode;
import oracle.ojrfc.idoc.tree.SAPIDocGroupName;
import oracle.ojrfc.idoc.tree.SAPIDocGroupTreeNode;
import oracle.ojrfc.idoc.tree.SAPIDocTree;

/**
 * This is an example of how to use the <CODE>SAPIDocTree</CODE> and how to browse
 * the meta data and documentation information returned by it.<BR>
 * Usage: java SAPIDocBrowsingTree &lt;groupName&gt;
 *        &lt;recordVersion&gt; &lt;meta data repo parameters&gt;.
 *
 * @see oracle.ojrfc.idoc.tree.SAPIDocTree
 */
public final class SAPIDocBrowsingTree extends JFrame {

// --------------------------------------------------------------------------------
// Member variables

    private SAPIDocTree idocBrowsingTree;
    /**
     * treeView renders idocBrowsingTree as its model, and the selection listener fills both text
     * areas.
     */
    private JTree treeView;
    private JTextArea metaDataTextView;
    private JTextArea docuTextView;

// --------------------------------------------------------------------------------
// Inner classes

    private final class SAPIDocBrowsingTreeExpansionListener
        implements TreeExpansionListener {

        public SAPIDocBrowsingTreeExpansionListener() {}

        /**
         * Waits to load a node's info until it is expanded, showing a wait cursor only during the
         * load. The finally block restores the original cursor even when loadInfo throws, and
         * SAPIDocException is printed to standard error instead of propagating.
         */
        public void treeExpanded(TreeExpansionEvent event) {
            Cursor origCursor = getCursor();
            try {
                SAPIDocBaseTreeNode node = (SAPIDocBaseTreeNode)event.getPath().getLastPathComponent();
                if ( node != null && ! node.hasInfoLoaded() ) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    node.loadInfo();
                    // Without this notification the model would not tell the JTree about the
                    // children that loadInfo just added, and they would stay hidden.
                    if ( node.hasNewChildrenAdded() ) {
                        idocBrowsingTree.nodesWereInserted(node, node.newChildren());
                    }
                }
            } catch ( SAPIDocException ex ) {
                System.err.println("Exception occured during tree expansion:");
                ex.printStackTrace();
            } finally {
                setCursor(origCursor);
            }
        }

        public void treeCollapsed(TreeExpansionEvent event) {}
    }

    private final class SAPIDocBrowsingTreeSelectionListener 
        implements TreeSelectionListener {

        public SAPIDocBrowsingTreeSelectionListener() {}

        /**
         * Selecting a node whose info is not yet loaded triggers the same lazy load as expansion,
         * so a node can be inspected without being expanded. An already loaded node only has its
         * meta data and documentation rendered again.
         */
        public void valueChanged(TreeSelectionEvent event) {
            Cursor origCursor = getCursor();
            try {
                SAPIDocBaseTreeNode node = (SAPIDocBaseTreeNode)event.getPath().getLastPathComponent();
                String metaDataText = null;
                String docuText = null;
                if ( node != null && ! node.hasInfoLoaded() ) {
                    try {
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        node.loadInfo();
                        metaDataText = node.getBaseMetaData().toString();
                        // Documentation is optional, so hasDocu chooses between its text and a
                        // placeholder.
                        docuText = node.hasDocu() ? node.getBaseDocu().toString() : "<docu not available>";
                        if ( node.hasNewChildrenAdded() ) {
                            idocBrowsingTree.nodesWereInserted(node, node.newChildren());
                        }
                    } catch ( SAPIDocInfoNotAvailableException ex ) {
                        // When the repo has no info for the node, placeholders replace both texts
                        // instead of an error being shown.
                        metaDataText = "<meta data not available>";
                        docuText = "<docu not available>";
                    }
                } else {
                    metaDataText = node.getBaseMetaData().toString();
                    docuText = node.hasDocu() ? node.getBaseDocu().toString() : "<docu not available>";
                }

                // Setting the caret to 0 scrolls each area back to the top for the newly selected
                // node.
                metaDataTextView.setText(metaDataText);
                metaDataTextView.setCaretPosition(0);
                docuTextView.setText(docuText);
                docuTextView.setCaretPosition(0);
            } catch ( SAPIDocException ex ) {
                System.err.println("Exception occured during tree expansion:");
                ex.printStackTrace();
            } finally {
                setCursor(origCursor);
            }
        }
    }

// --------------------------------------------------------------------------------
// Constructor

    /**
     * Constructs an SAPIDocBrowsingTree with a SAPIDocTree object.
     * @param idocBrowsingTree The SAPIDocTree.
     */
    public SAPIDocBrowsingTree(SAPIDocTree idocBrowsingTree) {
        super("SAP R/3 IDoc browsing tree view.");
        // The frame starts at 600 by 450 pixels.
        setSize(600, 450);
        this.idocBrowsingTree = idocBrowsingTree;

        // ------------------------------
        // Create the JTree.
        treeView = new JTree(idocBrowsingTree);
        treeView.setShowsRootHandles(true);
        // Row 0 is the root, so collapsing it means nothing below the root loads until the user
        // expands it.
        treeView.collapseRow(0);
        DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
        // Single selection fits the listener, which reads only the last component of the event
        // path.
        selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
        selectionModel.addTreeSelectionListener(new SAPIDocBrowsingTreeSelectionListener());
        treeView.setSelectionModel(selectionModel);
        treeView.addTreeExpansionListener(new SAPIDocBrowsingTreeExpansionListener());

        // ------------------------------
        // Create the text views. 
        metaDataTextView = new JTextArea();
        // Meta data text keeps its line breaks unwrapped, while documentation wraps at word
        // boundaries. Both areas are read-only and have a 5 pixel margin.
        metaDataTextView.setLineWrap(false);
        metaDataTextView.setEditable(false);
        metaDataTextView.setBorder(new EmptyBorder(5, 5, 5, 5));

        docuTextView = new JTextArea();
        docuTextView.setLineWrap(true);
        docuTextView.setWrapStyleWord(true);
        docuTextView.setEditable(false);
        docuTextView.setBorder(new EmptyBorder(5, 5, 5, 5));

        JScrollPane scrollTreeView = new JScrollPane(treeView);
        JScrollPane scrollMetaDataTextView = new JScrollPane(metaDataTextView);
        JScrollPane scrollDocuTextView = new JScrollPane(docuTextView);

        // ------------------------------
        // Glue it together with a JSplitPane. 
        JSplitPane subSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                                 scrollMetaDataTextView,
                                                 scrollDocuTextView
                                                );
        subSplitPane.setDividerLocation(100);
        subSplitPane.setDividerSize(3);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                              scrollTreeView,
                                              subSplitPane
                                             );
        splitPane.setDividerLocation(200);
        splitPane.setDividerSize(3);

        getContentPane().add(splitPane, BorderLayout.CENTER);
    }

    /**
     * This class terminates the application.
     */
    private static final class SAPIDocBrowsingTreeWindowAdapter extends WindowAdapter {

        public SAPIDocBrowsingTreeWindowAdapter() {}

        /**
         * Closing the frame ends the whole JVM, not just the window.
         */
        public void windowClosing(WindowEvent event) {
            System.exit(0);
        }
    }

// --------------------------------------------------------------------------------
// main

    public static void main(String args[]) throws SAPIDocException {
        // ... parse command line arguments 
        SAPIDocGroupName groupName = new SAPIDocGroupName(args[0]);
        // args[0] is the group name, args[1] the record version, and the rest go unchanged to the
        // repo. For example, "G 3 a b" gives metaDataRepoArgs {"a", "b"}. With fewer than two
        // arguments the array access throws, and a non-numeric version throws
        // NumberFormatException.
        int recordVersion = Integer.parseInt(args[1]);
        String metaDataRepoArgs[] = new String[args.length-2];
        System.arraycopy(args, 2, metaDataRepoArgs, 0, args.length-2);

        // ... initialise the meta data repo 
        SAPIDocMetaDataRepo.initRepo(metaDataRepoArgs);
        // initRepo must run before getInstance, and the default record version is set before any
        // node loads info.
        SAPIDocMetaDataRepo.getInstance().setDefaultRecordVersion(recordVersion);

        // Only the root is built here, and further nodes are reported by the listeners after
        // loadInfo adds them.
        SAPIDocGroupTreeNode rootNode = new SAPIDocGroupTreeNode(groupName);
        SAPIDocTree idocBrowsingTree = new SAPIDocTree(rootNode);

        SAPIDocBrowsingTree idocBrowsingTreeView = new SAPIDocBrowsingTree(idocBrowsingTree);
        idocBrowsingTreeView.setVisible(true);
        // The adapter is registered after the frame is shown.
        idocBrowsingTreeView.addWindowListener(new SAPIDocBrowsingTreeWindowAdapter());
    }
}
