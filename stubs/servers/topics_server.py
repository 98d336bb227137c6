# Stand-in for the remote topics server behind topic_book_link: serves topics.json (beside this file) at http://127.0.0.1:8701/topics.json.
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HOST, PORT = "127.0.0.1", 8701
DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "topics.json")


class TopicsHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/topics.json":
            self.send_error(404)
            return
        with open(DATA_FILE, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def start():
    """Starts the server in a daemon thread and returns it once it is listening."""
    server = ThreadingHTTPServer((HOST, PORT), TopicsHandler)
    threading.Thread(target=server.serve_forever, name="topics_server", daemon=True).start()
    return server


if __name__ == "__main__":
    start()
    threading.Event().wait()
