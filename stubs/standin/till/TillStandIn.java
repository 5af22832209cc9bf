// Stand-in for the POS till: a small TCP server on this machine that speaks the till's protocol
// over a folder of its own, and the sender of receipt text and scale values to the display's
// command port.
//
// Protocol (one command a line, each reply line ends with a line feed):
//   DATAGET <file>          "201 Ready", the file's lines, "//END"; "201 Ready", "410 File not found"
//   BINDATAPUT <name> <size> "201 Ready ", then <size> bytes are stored as <name>, "201 Ready "
//   BINDATAGET <file>       "201<TAB><size>" and the file's bytes; "410 File not found"
//   TIMEGET                 "201<TAB><the till's local time in seconds since 1970>"
// To the display's command port it sends "1<TAB><text>" (a receipt line) or "2<TAB><value>" (a
// scale value), each answered "201 Ready".
//
// The display's configuration file UCD_<Display_Config_ID>.UCDF is plain INI-like text:
//   [Settings]      FullDebug=0, FullDebug_WriteToFile=0, DontShowDeleted=0
//   [PosSettings]   VersionNumber=..., PosSocket_TimeOut=<ms>, SplitTables=0
//   [Labels]        <language>.<label>=<text>, e.g. NL.Translate_SeqNr=Bon, EN.SYNC_WITH_POS=Sync
//   [Translations]  <key>=<text>
//
// Start: java standin.till.TillStandIn [<folder> [<port> [<display address> <display port>]]]
// (defaults: the folder "till", port 50000, the display's default till port). It listens on the
// loopback address; with a display given, each line typed on the standard input goes to its
// command port (the display's default is 50001): "receipt <text>" or "scale <value>".
package standin.till;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class TillStandIn implements Closeable {
    private final File folder;
    private final ServerSocket server;
    private final Thread acceptor;
    private volatile long clockOffsetSeconds;

    /** Listens on the loopback address, on the port (0: a free one). */
    public TillStandIn(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "till-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The till's clock runs this many seconds ahead of this machine's. */
    public void setClockOffsetSeconds(long seconds) {
        clockOffsetSeconds = seconds;
    }

    /** Stops listening; once it returns, no new connection is taken. */
    @Override
    public void close() throws IOException {
        server.close();
        try {
            acceptor.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                if (server.isClosed()) {
                    s.close();
                    return;
                }
                Thread t = new Thread(() -> serve(s), "till-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private File file(String name) {
        return new File(folder, new File(name.trim()).getName());
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = readLine(in)) != null) {
                String[] word = line.trim().split(" ");
                if (word[0].equals("DATAGET")) {
                    File f = file(word[word.length - 1]);
                    send(out, "201 Ready\n");
                    if (!f.isFile()) {
                        send(out, "410 File not found\n");
                        continue;
                    }
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).replace("\r\n", "\n");
                    send(out, text + (text.isEmpty() || text.endsWith("\n") ? "" : "\n") + "//END\n");
                } else if (word[0].equals("BINDATAPUT") && word.length == 3) {
                    send(out, "201 Ready \n");
                    byte[] data = in.readNBytes(Integer.parseInt(word[2]));
                    Files.write(file(word[1]).toPath(), data);
                    send(out, "201 Ready \n");
                } else if (word[0].equals("BINDATAGET")) {
                    File f = file(word[word.length - 1]);
                    if (!f.isFile()) {
                        send(out, "410 File not found\n");
                        continue;
                    }
                    byte[] data = Files.readAllBytes(f.toPath());
                    send(out, "201\t" + data.length + "\n");
                    out.write(data);
                    out.flush();
                } else if (word[0].equals("TIMEGET")) {
                    send(out, "201\t" + (LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) + clockOffsetSeconds) + "\n");
                } else if (!line.trim().isEmpty()) {
                    send(out, "400 Unknown command\n");
                }
            }
        } catch (IOException | RuntimeException e) {
            // the display went away or sent what the till does not understand: the connection ends
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') b.write(c);
        if (c < 0 && b.size() == 0) return null;
        return b.toString("ISO-8859-1").replace("\r", "");
    }

    private static void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Sends one line of receipt text to the display's command port; returns its reply. */
    public static String sendReceiptText(String host, int port, String text) throws IOException {
        return sendToDisplay(host, port, "1\t" + text);
    }

    /** Sends one scale value to the display's command port; returns its reply. */
    public static String sendScaleValue(String host, int port, String value) throws IOException {
        return sendToDisplay(host, port, "2\t" + value);
    }

    private static String sendToDisplay(String host, int port, String line) throws IOException {
        try (Socket socket = new Socket(host, port)) {
            socket.setSoTimeout(5000);
            send(socket.getOutputStream(), line + "\n");
            String reply = readLine(socket.getInputStream());
            return reply == null ? "" : reply;
        }
    }

    public static void main(String[] args) throws IOException {
        File tillFolder = new File(args.length > 0 ? args[0] : "till");
        TillStandIn till = new TillStandIn(tillFolder, args.length > 1 ? Integer.parseInt(args[1]) : 50000);
        System.out.println("Till stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + till.getPort() + ", folder " + tillFolder);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null) {
            if (args.length < 4) continue;
            String[] part = line.split(" ", 2);
            String value = part.length > 1 ? part[1] : "";
            if (part[0].equals("receipt")) System.out.println(sendReceiptText(args[2], Integer.parseInt(args[3]), value));
            else if (part[0].equals("scale")) System.out.println(sendScaleValue(args[2], Integer.parseInt(args[3]), value));
        }
        // without a console it serves until it is stopped
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
