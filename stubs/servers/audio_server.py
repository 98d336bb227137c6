# Stand-in for the remote audio Bible server behind audio_bible_url: serves a short silent mp3 for every chapter of the sample books over HTTPS at https://localhost:8703/audio/<audio_bible_id>/<book>/<chapter>.mp3, 404 for others.
import os
import ssl
import subprocess
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HOST, PORT = "127.0.0.1", 8703
CERT_DIR = os.environ.get("STUB_CERT_DIR", "/tmp/stub-certs")
TRUSTSTORE_PASSWORD = "changeit"

# The chapters of the sample books in the bundled database: book number -> chapter count.
CHAPTERS = {1: 3, 2: 2, 3: 2, 4: 3, 5: 2}


def silent_mp3(frames=77):
    """About two seconds of silence: MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, no padding.

    Each frame is 144 * 128000 / 44100 = 417 bytes: the 4-byte header, then zeros (empty side
    information and no main data decode to silence).
    """
    frame = bytes([0xFF, 0xFB, 0x90, 0x64]) + bytes(417 - 4)
    return frame * frames


MP3 = silent_mp3()


def ensure_certificate():
    """Makes a self-signed certificate for localhost and a Java truststore holding it, once."""
    cert = os.path.join(CERT_DIR, "cert.pem")
    key = os.path.join(CERT_DIR, "key.pem")
    truststore = os.path.join(CERT_DIR, "truststore.jks")
    if os.path.exists(cert) and os.path.exists(key) and os.path.exists(truststore):
        return cert, key
    os.makedirs(CERT_DIR, exist_ok=True)
    for path in (cert, key, truststore):
        if os.path.exists(path):
            os.remove(path)
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes",
                    "-keyout", key, "-out", cert, "-days", "3650",
                    "-subj", "/CN=localhost", "-addext", "subjectAltName=DNS:localhost"],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "localhost",
                    "-file", cert, "-keystore", truststore, "-storetype", "JKS",
                    "-storepass", TRUSTSTORE_PASSWORD],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return cert, key


class AudioHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        # /audio/<audio_bible_id>/<book>/<chapter>.mp3
        parts = self.path.split("?")[0].strip("/").split("/")
        try:
            book, chapter = int(parts[2]), int(parts[3][:-len(".mp3")])
            found = (len(parts) == 4 and parts[0] == "audio" and parts[3].endswith(".mp3")
                     and 1 <= chapter <= CHAPTERS.get(book, 0))
        except (IndexError, ValueError):
            found = False
        if not found:
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header("Content-Type", "audio/mpeg")
        self.send_header("Content-Length", str(len(MP3)))
        self.end_headers()
        self.wfile.write(MP3)


def start():
    """Starts the server in a daemon thread and returns it once it is listening."""
    cert, key = ensure_certificate()
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server = ThreadingHTTPServer((HOST, PORT), AudioHandler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    threading.Thread(target=server.serve_forever, name="audio_server", daemon=True).start()
    return server


if __name__ == "__main__":
    start()
    threading.Event().wait()
