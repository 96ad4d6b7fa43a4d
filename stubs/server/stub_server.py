#!/usr/bin/env python3
"""Replacement server for the app's backend (GeneralValues.BASE_URL, host app-backend.example) and
the Twitter API (host api.twitter.com), neither of which can be reached here.

It serves HTTPS on 127.0.0.1:443; the app's host names reach it through JVM settings only (the
hosts file beside this folder and a truststore, see stubs/with-server.sh). Every answer is worked
out from the request and people.json:
  backend  GET  /find?name=&location=&gender=   people whose name matches, narrowed by location
           GET  /user/{id}                      that person's profiles, or an empty Data
           GET  /photos/{name}.png              the photos that people.json names
  Twitter  POST /oauth2/token                   a fresh bearer token for the app's credentials
           GET  /1.1/users/show.json?screen_name=   that person's Twitter id, for a valid token
"""
import argparse
import base64
import json
import secrets
import ssl
import xml.etree.ElementTree as ElementTree
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, unquote, unquote_plus, urlsplit

HERE = Path(__file__).resolve().parent
BACKEND_HOST = 'app-backend.example'
TWITTER_HOST = 'api.twitter.com'

PEOPLE = json.loads((HERE / 'people.json').read_text(encoding='utf-8'))
PHOTO = (HERE / 'photo.png').read_bytes()

# The app's own consumer key and secret, as its string resources hold them.
_strings = ElementTree.parse(HERE.parent.parent / 'src/main/res/values/strings.xml').getroot()
CREDENTIALS = tuple(_strings.find(f"string[@name='{name}']").text
                    for name in ('twitter_consumer_key', 'twitter_consumer_secret'))

ISSUED_TOKENS = set()


def photo_paths():
    """The paths of every photo URL in the data, so that only those are served."""
    urls = set()

    def collect(value):
        if isinstance(value, dict):
            for key, item in value.items():
                if key in ('PhotoUrl', 'Photos'):
                    urls.update([item] if isinstance(item, str) else item)
                else:
                    collect(item)

    for person in PEOPLE:
        collect(person)
    return {urlsplit(url).path for url in urls if url}


PHOTO_PATHS = photo_paths()


def words(text):
    # UserDao.encodeKey turns spaces into "+" before encoding, so "+" separates words too.
    return text.replace('+', ' ').casefold().split()


def first(query, key):
    return query.get(key, [''])[0]


def find(query):
    name = words(first(query, 'name'))
    location = ' '.join(words(first(query, 'location')))
    found = [person for person in PEOPLE
             if name and all(word in words(person['NameSurname']) for word in name)
             and location in ' '.join(words(person['Location']))]
    return 200, {'Data': [{'Id': person['Id'], 'PhotoUrl': person['PhotoUrl']} for person in found]}


def user(user_id):
    return 200, {'Data': [person for person in PEOPLE if person['Id'] == user_id]}


def twitter_error(status, message):
    return status, {'errors': [{'message': message}]}


def token(authorization, body):
    form = parse_qs(body)
    try:
        scheme, encoded = authorization.split(' ', 1)
        key, secret = base64.b64decode(encoded, validate=True).decode('utf-8').split(':', 1)
    except ValueError:
        return twitter_error(400, 'Basic authorization required')
    if scheme != 'Basic' or (unquote_plus(key), unquote_plus(secret)) != CREDENTIALS:
        return twitter_error(403, 'Unable to verify your credentials')
    if form.get('grant_type') != ['client_credentials']:
        return twitter_error(403, 'Missing or invalid grant_type')
    access_token = secrets.token_urlsafe(32)
    ISSUED_TOKENS.add(access_token)
    return 200, {'token_type': 'bearer', 'access_token': access_token}


def show_user(authorization, query):
    if authorization.removeprefix('Bearer ') not in ISSUED_TOKENS:
        return twitter_error(401, 'Invalid or expired token')
    screen_name = first(query, 'screen_name').casefold()
    for person in PEOPLE:
        twitter = person['Twitter']
        if screen_name and twitter['Name'].lstrip('@').casefold() == screen_name:
            return 200, {'id': twitter['Id'], 'id_str': str(twitter['Id']),
                         'screen_name': twitter['Name'].lstrip('@')}
    return twitter_error(404, 'User not found')


class Handler(BaseHTTPRequestHandler):

    def route(self, method):
        host = self.headers.get('Host', '').split(':')[0]
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        authorization = self.headers.get('Authorization', '')
        if host == BACKEND_HOST and method == 'GET':
            if url.path == '/find':
                return find(query)
            if url.path.startswith('/user/'):
                return user(unquote(url.path[len('/user/'):]))
            if url.path in PHOTO_PATHS:
                return 200, PHOTO
        if host == TWITTER_HOST:
            if method == 'POST' and url.path == '/oauth2/token':
                length = int(self.headers.get('Content-Length', 0))
                return token(authorization, self.rfile.read(length).decode('utf-8'))
            if method == 'GET' and url.path == '/1.1/users/show.json':
                return show_user(authorization, query)
        return 404, {'errors': [{'message': 'No such resource'}]}

    def answer(self, method):
        status, body = self.route(method)
        if isinstance(body, bytes):
            content_type = 'image/png'
        else:
            content_type = 'application/json; charset=utf-8'
            body = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--cert', required=True, help='PEM certificate for both host names')
    parser.add_argument('--key', required=True, help='its PEM private key')
    parser.add_argument('--port', type=int, default=443)
    args = parser.parse_args()

    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(args.cert, args.key)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
